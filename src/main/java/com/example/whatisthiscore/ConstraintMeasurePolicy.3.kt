package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * MeasurePolicy implementation for ConstraintLayout using the provided Measurer.
 */
class ConstraintMeasurePolicy(
    // Tracked content changes to re-run measure when the content changes.
    private val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is read only to subscribe: a write from the content composable invalidates
        // this measure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Also track the requested remeasure, so a change of its value re-runs measure.
        remeasureRequester.value

        // performLayout places children using the positions computed by performMeasure above, so
        // it must run after it on the same measurables.
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
