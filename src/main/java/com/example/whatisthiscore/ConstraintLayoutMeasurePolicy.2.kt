/*
 * Measures and places a constraint layout's children. Each pass asks the measurer for a size from
 * the incoming constraints, layout direction and constraint set. It then reports that size and
 * lets the measurer place the children.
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

internal class ConstraintLayoutMeasurePolicy(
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
        // Reading this state ties measurement to the content lambda, which writes it on every run,
        // so each content change forces a remeasure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // just read it so that even when CL is unstable it can restart
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
