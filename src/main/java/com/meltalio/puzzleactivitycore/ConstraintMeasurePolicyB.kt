/*
 * Measures a constraint layout's children with the shared Measurer and hands placement to
 * ConstraintPlacementB on the same Measurer and measurables. Reading contentTracker and the
 * remeasure flag during measuring ties the pass to both, so a write to either one makes it run
 * again.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintMeasurePolicyB(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe the measure pass to content and remeasure requests
        contentTracker.value
        // The layout size comes from solving constraintSet under the given constraints, layout
        // direction and optimization level.
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // The flag's value is ignored, and only the read matters, so that a flip in
        // RemeasureRequestAction triggers this pass again.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintPlacementB(measurer, measurables))
    }
}
