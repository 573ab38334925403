/*
 * Wraps the measurer's placement step as a lambda that the measure policy passes to layout(),
 * which later invokes it with the placement scope to position the measurables.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Places the measured children of the ConstraintLayout.
class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
