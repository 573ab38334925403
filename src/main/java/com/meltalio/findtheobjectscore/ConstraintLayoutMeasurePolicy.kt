/*
 * Measures the layout's children with the Measurer and the inline constraint set, then defers
 * placement to PerformLayoutLambda. Inside measure it reads contentTracker and
 * remeasureRequesterState, so a write to either state invalidates this measurement.
 * RemeasureRequestLambda toggles the second state to force a new pass.
 */
package com.meltalio.findtheobjectscore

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
        // The value is discarded. The read only subscribes the measure to contentTracker.
        this.contentTracker.value
        // performMeasure solves the constraints for these measurables and returns the overall
        // width and height.
        val result = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        remeasureRequesterState.value // so we will get read observation
        // Placement reuses the same measurer and measurables, so it relies on performMeasure
        // having run first.
        return layout(result.width, result.height, placementBlock = PerformLayoutLambda(measurer, measurables))
    }
}
