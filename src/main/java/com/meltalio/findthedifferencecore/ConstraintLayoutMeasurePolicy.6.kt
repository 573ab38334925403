/*
 * Measure policy for the constraint layout that hands sizing to the measurer with the inline
 * constraint set and optimization level. It sizes the layout to the measured width and height and
 * then places children through performLayout. Because it reads contentTracker and
 * remeasureRequesterState, a write to either one makes the layout measure again.
 */
package com.meltalio.findthedifferencecore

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
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // This read exists only to subscribe to the content lambda's write.
        contentTracker.value
        val layoutResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // This read subscribes to the remeasure lambda's toggle.
        remeasureRequesterState.value
        return layout(layoutResult.width, layoutResult.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
