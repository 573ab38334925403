/*
 * Measures the end screen's ConstraintLayout by handing the incoming constraints to the shared
 * measurer. It reads contentTracker and remeasureRequesterState, so a write to either invalidates
 * this measurement. It reports the solved width and height and returns a placement block that
 * reuses the same measurer and measurables.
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

internal class MathEndScreenMeasurePolicy(
    val contentTracker: MutableState<Any?>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // read so content changes trigger a remeasure
        // The constraint set is solved for all children within the incoming constraints and layout
        // direction, and the result's width and height become this layout's size.
        val result = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value // Track changes to requestRemeasure
        // The placement block captures the same measurer and measurables, so placement uses what
        // this measure pass computed.
        return layout(
            width = result.width,
            height = result.height,
            placementBlock = MathEndScreenMeasureLayoutBlock(
                measurer = measurer,
                measurables = measurables
            )
        )
    }
}
