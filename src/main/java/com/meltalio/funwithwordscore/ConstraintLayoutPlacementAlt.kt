/*
 * Placement block with the same behaviour as ConstraintLayoutPlacement: it positions the stored
 * measurables through the Measurer.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the children.
 */
internal class ConstraintLayoutPlacementAlt(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Called with the layout's PlacementScope; it uses the measurables captured at construction.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        // layout all elements
        with(measurer) {
            // performLayout needs both the Measurer and the PlacementScope as receivers.
            scope.performLayout(measurables)
        }
    }
}
