/*
 * Placement step for ConstraintLayoutMeasurePolicy2 that places the children at the positions the
 * measurer solved.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlaceChildrenAction2(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The measurer must be the receiver here because performLayout is declared inside
        // Measurer.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
