/*
 * Measures and places children by delegating to a Measurer. Measure solves the constraint set
 * against the incoming constraints at the given optimization level and reports the solved width
 * and height. The layout block then places children through performLayout. Two state reads tie
 * this pass to content changes and to remeasure requests.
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

internal class ConstraintLayoutMeasurePolicy(contentTracker: MutableState<Unit>, measurer: Measurer, constraintSet: ConstraintSetForInlineDsl, optimizationLevel: Int, remeasureRequesterState: MutableState<Boolean>) :
    MeasurePolicy {

    private val contentTracker = contentTracker
    private val measurer = measurer
    private val constraintSet = constraintSet
    private val optimizationLevel = optimizationLevel
    private val remeasureRequesterState = remeasureRequesterState

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // State reads subscribe this measure pass to content changes and remeasure requests
        contentTracker.value
        val layoutSize = measurer.performMeasure(constraints = constraints, layoutDirection = layoutDirection, constraintSet = constraintSet, measurables = measurables, optimizationLevel = optimizationLevel)
        // This read comes after performMeasure, but any read during measure subscribes. Each
        // toggle from ConstraintLayoutRemeasure therefore reruns this pass.
        remeasureRequesterState.value
        return layout(width = layoutSize.width, height = layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
