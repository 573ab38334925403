/*
 * Runs a ConstraintLayout measure pass: the measurer solves the constraint set against the
 * incoming constraints and the children, and its result sets the layout size. The placement step
 * then asks the same measurer to position the children. The two state reads inside measure mean
 * that changing either value schedules a new pass.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class WhatIsThisConstraintMeasurePolicy (
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measure pass to content and remeasure changes.
        contentTracker.value
        // Measuring happens first because performLayout in the placement block reuses what this
        // same measurer computed here.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The value itself is ignored. The read alone makes any toggle of this flag, such as the
        // one in WhatIsThisRemeasureRequest, force a remeasure.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
