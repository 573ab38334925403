/*
 * Measures ConstraintLayout children through the shared Measurer and returns a layout whose
 * placement step is ConstraintLayoutPlacement. It reads two states during measure without using
 * their values, so a change to either one reruns this pass.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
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
        // Read only to subscribe, so a change to the content tracker invalidates this measure.
        contentTracker.value
        val performMeasure = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Also read only to subscribe; ConstraintLayoutRemeasureAction flips this flag to force a
        // new measure.
        remeasureRequesterState.value
        return layout(
            performMeasure.width,
            performMeasure.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
