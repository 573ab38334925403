/*
 * Placement block for a layout's MeasureResult: when invoked it lets the measurer position the
 * given measurables, as InlineMeasurePolicy does right after performMeasure.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Class to manage layout operations
internal class PerformPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
