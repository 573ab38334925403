/*
 * Measures and places ConstraintLayout children by delegating to Measurer. performMeasure solves
 * the constraint set for the incoming constraints and layout direction, and the result gives the
 * layout size. The placement block then calls performLayout. Reading contentTracker and
 * remeasureRequesterState ties this pass to both states, so a change to either one triggers a new
 * measure.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(val contentTracker: MutableState<Unit>, val measurer: Measurer, val constraintSet: ConstraintSetForInlineDsl, val optimizationLevel: Int, val remeasureRequesterState: MutableState<Boolean>) :
    MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // Reading the state subscribes this measure pass to its changes
        contentTracker.value
        val result = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )

        // This read lets a flip of the requester force a new measure even when the constraints are
        // unchanged.
        remeasureRequesterState.value
        return this@measure.layout(
            result.width,
            result.height,
        ) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
