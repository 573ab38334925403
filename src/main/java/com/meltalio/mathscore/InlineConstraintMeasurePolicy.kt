/*
 * Measure policy for a ConstraintLayout whose constraints are given inline. The Measurer computes
 * the size, the policy reports that size, and then the Measurer places the children. Two state
 * objects are read during measurement, so a change to either one triggers a new measure.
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

internal class InlineConstraintMeasurePolicy(
    private val contentTracker:MutableState<*>,
    private val measurer:Measurer,
    private val constraintSet:ConstraintSetForInlineDsl,
    private val optimizationLevel:Int,
    private val remeasureRequesterState:MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is read only to record the read, so a change to the tracked content state
        // makes Compose run this measure again.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read likewise ties measurement to the remeasure flag, so toggling that flag forces
        // a new pass.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // performLayout uses the positions from the performMeasure call above, so it must run
            // after it.
            with(measurer) { performLayout(measurables) }
        }
    }

}
