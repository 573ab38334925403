/*
 * Measures the constraint layout's children through a Measurer and returns a layout sized from the
 * solved result, leaving placement to ConstraintLayoutPlacement. Because it reads contentTracker
 * and remeasureRequesterState, the measure pass reruns when either state is written.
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
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // State reads subscribe this measurement to content and remeasure requests
        contentTracker.value
        // Solves constraintSet against the incoming constraints and the layout direction; the
        // returned width and height become this layout's size.
        val performMeasure = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        remeasureRequesterState.value
        // Placement uses the same measurer and measurables, so it must follow this performMeasure.
        return layout(performMeasure.width, performMeasure.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
