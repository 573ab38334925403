/*
 * Places the children of a constraint layout by running the measurer's performLayout on the given
 * measurables.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) :

(Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension in Measurer, which with brings into scope.
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }
}
