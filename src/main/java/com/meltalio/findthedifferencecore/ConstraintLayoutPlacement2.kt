/*
 * Placement block returned by ConstraintLayoutMeasurePolicy2; the Measurer places each measurable
 * using the solution from its preceding performMeasure call.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement2 constructor(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
