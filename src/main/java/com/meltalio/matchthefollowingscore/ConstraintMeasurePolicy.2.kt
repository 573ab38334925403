/*
 * Measures and places ConstraintLayout children through the given Measurer. Reading the two states
 * during measure subscribes this pass to them, so a write to either triggers another measure. The
 * container size comes from performMeasure with the constraint set and optimization level, then
 * layout places the children.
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

class ConstraintMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel:Int, private val remeasureRequesterState: MutableState<Unit?>):MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // reading the tracker makes measurement run again when the content is recomposed
        contentTracker.value
        val size = measurer.performMeasure(constraints, layoutDirection = layoutDirection, constraintSet,  measurables, optimizationLevel)
        //observing remeasureRequester
        remeasureRequesterState.value
        // performLayout relies on results from the preceding performMeasure call, so the two must
        // run in this order.
        return layout(size.width, size.height) { with(measurer) { performLayout(measurables) } }
    }

}
