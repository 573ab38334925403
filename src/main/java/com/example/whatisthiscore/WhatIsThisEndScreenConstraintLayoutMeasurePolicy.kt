/*
 * Measures the constraint layout by handing the incoming constraints, layout direction, constraint
 * set and children to the measurer. The layout is sized to the result, and the measurer then
 * places the children. Reading the two states during measure subscribes this pass to them, so a
 * write to either one schedules a new measure.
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

internal class `WhatIsThisEndScreenConstraintLayoutMeasurePolicy`(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content changes trigger a new measure pass
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that remeasure requests trigger a new measure pass
        remeasureRequesterState.value
        // Placement runs only after performMeasure has computed the positions, inside the layout's
        // placement block.
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
