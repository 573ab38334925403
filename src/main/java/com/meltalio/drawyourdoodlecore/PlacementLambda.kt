/*
 * Holds a Measurer and its measurables so that placement can run later, when the layout reaches
 * its placement phase.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Places the measured children according to the solved constraints.
class PlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, which is why
        // the call goes through with(measurer).
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
