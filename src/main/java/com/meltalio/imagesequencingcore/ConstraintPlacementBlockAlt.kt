/*
 * Places the measured children at the positions the Measurer solved. It must run after
 * performMeasure on the same measurer and measurables.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintPlacementBlockAlt(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
