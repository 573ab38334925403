/*
 * Placement block returned by ConstraintMeasurePolicy, which asks the Measurer to place the
 * measurables it measured, so it runs only after performMeasure.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class LayoutPlacer(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
