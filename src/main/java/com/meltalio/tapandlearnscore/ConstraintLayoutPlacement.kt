package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

// Places the measured children at the positions computed by the measurer.
internal class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // The positions come from this measurer's last performMeasure, so placement has to follow
        // measurement.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
