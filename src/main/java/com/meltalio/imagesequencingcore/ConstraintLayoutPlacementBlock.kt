package com.meltalio.imagesequencingcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * The `ConstraintLayoutPlacementBlock` class is a lambda expression
 * that places the measured ConstraintLayout children
 */

internal class ConstraintLayoutPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Uses the positions computed by performMeasure, so it must run after the measure pass in the
     * same layout.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }

}
