/*
 * Measures a constraint layout by handing the constraints, layout direction, constraint set and
 * children to a shared Measurer, then sizes the layout to the result. Placement is deferred to
 * ConstraintLayoutPlacement, which reuses that same Measurer, so measure must run before
 * placement.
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

private class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the value without using it registers a snapshot read, so any change to the
        // tracked content triggers a new measure pass.
        contentTracker.value
        val layoutSize = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        // Also read only for tracking: ConstraintRemeasureTrigger flips this flag, and this read
        // is what turns that flip into a remeasure.
        remeasureRequesterState.value

        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
