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
 * `MeasurePolicy` that lays out via a [Measurer]: measures the children against
 * the provided constraint set and places them using the measurer's results.
 * Reads [contentTracker] and [remeasureRequester] so that changes to either
 * trigger a new measure pass (see [RemeasureRequest]).
 */
class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only to subscribe. A write from the content pass invalidates this measure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading this subscribes the measure to RemeasureRequest, which flips the value to force
        // a new pass.
        remeasureRequester.value // Remeasure if this state changes.
        return layout(size.width, size.height) {
            // Placement uses the results stored by performMeasure, so it must run after that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
