/*
 * Placement block that asks the Measurer to position the measurables in the given scope during the
 * layout's placement phase, after performMeasure has run on them.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Placeable.PlacementScope.() -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
