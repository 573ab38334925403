/*
 * Placement block handed to layout(), positioning measurables from the preceding performMeasure.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) is needed because performLayout is an extension on PlacementScope
        // declared inside Measurer.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
