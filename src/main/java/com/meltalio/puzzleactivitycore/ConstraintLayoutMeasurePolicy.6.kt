/*
 * Measures ConstraintLayout children by handing them, the incoming constraints and the inline-DSL
 * constraint set to the Measurer, then reports the size it returns. Placement is delegated to
 * ConstraintLayoutPerformLayout. Reading contentTracker and remeasureRequesterState inside measure
 * subscribes the pass to both, so content recomposition and ConstraintLayoutRemeasure toggles each
 * cause a new measure.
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

class ConstraintLayoutMeasurePolicy(
    contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    private val contentTracker = contentTracker


    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states makes this measure pass react to their changes
        contentTracker.value

        // optimizationLevel is passed through to the Measurer unchanged.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        // Read after performMeasure but still inside measure, so the subscription still applies to
        // this pass.
        remeasureRequesterState.value

        // The placement block captures the same measurables list that was measured, so placement
        // uses this pass's results.
        val layout = layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutPerformLayout(measurer, measurables = measurables)
        )

        return layout
    }
}
