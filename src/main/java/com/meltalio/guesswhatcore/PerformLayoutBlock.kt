/*
 * Placement block that ConstraintLayoutMeasurePolicy passes to layout; it runs the measurer's
 * performLayout extension on the placement scope to place the measurables it measured.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

    internal class PerformLayoutBlock(
        private val measurer: Measurer,
        private val measurables: List<Measurable>
    ) : (Placeable.PlacementScope) -> Unit {
        override fun invoke(placementScope: Placeable.PlacementScope) {
            with(measurer) {
                placementScope.performLayout(measurables)
            }
        }
    }
