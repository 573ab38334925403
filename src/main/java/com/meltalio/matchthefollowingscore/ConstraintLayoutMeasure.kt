/*
 * Measure policy that hands all children to a ConstraintLayout Measurer with a fixed inline
 * constraint set. The container takes its size from the solver's result, and the placement step
 * asks the same measurer to position each child.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasure(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Any?>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading this state inside measure subscribes the policy to it, so a change to the
        // content tracker forces a remeasure.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read only for its snapshot subscription, so a later write to this state triggers a new
        // measure pass.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Placement uses the results of the performMeasure call above, so it must run after
            // that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
