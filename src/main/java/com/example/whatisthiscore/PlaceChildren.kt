/*
 * Placement block that lets the Measurer position the given measurables;
 * ConstraintLayoutMeasurePolicy passes it to layout after calling performMeasure on the same list.
 */
package com.example.whatisthiscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlaceChildren(
    val measurer: Measurer,
    val measurables: List<Measurable>
): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope:Placeable.PlacementScope): Unit {
        with(measurer) { scope.performLayout(measurables) }
    }
}
