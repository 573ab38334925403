/*
 * Measures and places the layout's children through the Measurer using the given constraint set
 * and optimization level. Reading contentTracker and remeasureRequesterState during measure means
 * a write to either, from recomposed content or from RemeasureRequestAction, schedules another
 * measure.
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
    private val contentTracker : MutableState<Unit>,
    private val measurer : Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel : Int,
    private val remeasureRequesterState : MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only for its effect: it ties this measure pass to recomposition of the content.
        contentTracker.value
        val (width, height) = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // Just read the value, to request remeasure in the future

        return layout(width, height) {
            // performLayout places the children using the results of performMeasure above, so it
            // must run after it.
            with(measurer) { performLayout(measurables) }
        }
    }
}
