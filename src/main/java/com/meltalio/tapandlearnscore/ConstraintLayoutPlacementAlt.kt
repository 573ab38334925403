package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

// Places the measured children at the positions computed by the measurer.
internal class ConstraintLayoutPlacementAlt(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Placement reuses the results stored in the measurer, so it has to run after
        // performMeasure.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
