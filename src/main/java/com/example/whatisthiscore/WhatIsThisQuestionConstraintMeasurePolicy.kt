/*
 * Measure policy that hands all sizing to the Measurer. The Measurer solves the constraint set
 * against the child measurables, and the layout takes the solved width and height. Placement is
 * then passed to WhatIsThisQuestionConstraintPlacement with the same measurer and measurables, so
 * it relies on this measure having run first.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class WhatIsThisQuestionConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    final override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is read and thrown away only so this measure pass subscribes to the tracker,
        // and a write from the content reruns it.
        contentTracker.value
        val contentMeasureResult = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // This read subscribes the same way to the remeasure flag, so toggling it forces a new
        // measure.
        remeasureRequesterState.value
        return layout(
            width = contentMeasureResult.width,
            height = contentMeasureResult.height,
            placementBlock = WhatIsThisQuestionConstraintPlacement(
                measurer, measurables
            )
        )
    }
}
