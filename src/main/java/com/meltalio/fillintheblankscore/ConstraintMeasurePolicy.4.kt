package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Delegates measuring and placing to the measurer; the two bare state reads subscribe measurement
 * to content changes and remeasure requests.
 */
class ConstraintMeasurePolicy(
    private val contentTracker:MutableState<Unit>,
    private val measurer:Measurer,
    private val constraintSet:ConstraintSetForInlineDsl,
    private val optimizationLevel:Int,
    private val remeasureRequesterState:MutableState<Boolean>,
) : MeasurePolicy {
    public override fun MeasureScope.measure(
        measurables:List<Measurable>,
        constraints:Constraints,
    ):MeasureResult {
        // Will force the measurePolicy to re-execute in case the content (i.e.: the helpers)
        // changed. We want to recompute and create new references for all the tasks (tasks
        // keep state while measuring).
        contentTracker.value
        // Size comes from the constraints, layout direction, constraint set and optimization
        // level.
        val measureResult:IntSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        // Capture and notify that we need remeasure, so that we can propagate state that
        // was just read and used by Measurer.
        remeasureRequesterState.value
        // Placement reuses the same measurer and list, so positions match the sizes just computed.
        return layout(measureResult.width, measureResult.height, placementBlock = PerformPlacement(measurer,measurables))
    }

}
