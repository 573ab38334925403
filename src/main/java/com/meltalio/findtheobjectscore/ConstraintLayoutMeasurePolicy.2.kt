/*
 * Measures the layout by solving its constraint set with the measurer, then places the children
 * through a ConstraintLayoutPlacement. The policy reads contentTracker and the remeasure flag
 * during measure. As a result, a content recomposition or a call to ConstraintLayoutRemeasure
 * invalidates the result and runs measurement again.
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

internal class ConstraintLayoutMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states makes measurement depend on them
        contentTracker.value
        // The set is solved against the incoming constraints and the layout direction, and
        // optimizationLevel is passed to the solver unchanged.
        val performMeasure = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        // The solved width and height become this layout's size.
        return layout(
            performMeasure.width,
            performMeasure.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
