/*
 * Places the measured children by running the measurer's performLayout in the given placement
 * scope; ConstraintLayoutMeasurePolicy hands it over as the placement block with the list it
 * measured.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// performLayout Action
internal class PerformLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
