package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the children into the correct place based on the calculations from the [Measurer].
 *
 */
internal class FillInTheBlanksEndScreenConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Uses the positions from the preceding performMeasure call, so it must receive that same
     * measurables list.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        // The measurer will decide the position and placement of the children based off its
        // list of constraint variables.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
