/*
 * Measures and places ConstraintLayout children by delegating both steps to the shared Measurer.
 * Reading the two mutable states inside measure subscribes this policy to them, so changing either
 * one schedules another measure pass. performMeasure must run before performLayout, because
 * placement reuses the Measurer's state from that pass.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Int>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Read so that content changes trigger a remeasure
        contentTracker.value
        // The Measurer returns the overall size it computed from the incoming constraints and the
        // constraint set, destructured as width, then height.
        val (width, height) = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that toggling this state triggers a remeasure
        remeasureRequesterState.value
        return layout(width, height) {
            // Placement runs later, in the placement phase, with the same measurables list.
            with(measurer) { performLayout(measurables) }
        }
    }
}
