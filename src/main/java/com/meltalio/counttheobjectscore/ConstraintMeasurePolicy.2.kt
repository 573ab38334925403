/*
 * Measure policy that has the Measurer size the children against the inline constraint set, then
 * reports that size and defers placement to PlacementLayout. It reads two shared states during
 * measurement, so a write to either one causes measurement to run again.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states makes measurement follow content changes and remeasure requests
        contentTracker.value
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // This read subscribes measurement to the flag, so each flip from ToggleRemeasure triggers
        // a new measure pass.
        remeasureRequesterState.value
        // Placement runs later, in the placement phase, and reuses the measurer that was just
        // measured.
        val placementBlock = PlacementLayout(measurer, measurables)
        return layout(size.width, size.height, placementBlock = placementBlock)
    }

}
