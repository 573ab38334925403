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
 * As a data class, two policies with equal fields compare equal.
 */
private data class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // This read is here to trigger a re-measurement every time the content tries to recompose.
        // This way the content has the control of when to trigger a measure.
        contentTracker.value

        // The constraint set and the optimization level decide how the children are measured and
        // what size is returned.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        // Read so that a remeasure request triggers a new measure
        remeasureRequesterState.value

        // The children are placed at the positions computed by the measure just before.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
