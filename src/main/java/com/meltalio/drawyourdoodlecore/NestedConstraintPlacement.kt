/*
 * Places the measurables inside the given placement scope using the Measurer, which needs a prior
 * performMeasure call on the same measurer, as in ConstraintLayoutMeasurePolicy.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class NestedConstraintPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
): (Placeable.PlacementScope)-> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
