/*
 * Measures and places ConstraintLayout children by handing both steps to a Measurer with a fixed
 * constraint set and optimization level. Two state reads during measurement make Compose redo it
 * when tracked content changes or when the remeasure flag is flipped elsewhere.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintMeasurePolicy(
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
        // State reads subscribe this measurement to later changes
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read after measuring so that toggling this flag forces a new measure pass even when the
        // content and incoming constraints are unchanged.
        remeasureRequesterState.value

        return layout(layoutSize.width, layoutSize.height) {
            // Placement runs inside the layout block, after performMeasure has solved the
            // constraints on the same measurer.
            with(measurer) { performLayout(measurables) }
        }
    }
}
