/*
 * Does the same two-step work as ConstraintLayoutMeasurePolicy but is private to its file.
 * Measurer.performMeasure sizes the layout from constraintSet and the incoming constraints, and
 * performLayout places the children inside the returned layout.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * MeasurePolicy that plumbing to the measurer to make the measure and layout
 */
private class ConstraintLayoutMeasurePolicyAlt(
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
        // Unused value; reading the content tracker registers this pass, so any write to the
        // tracker schedules a new measure.
        val contentTrackerCheck = contentTracker.value
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Reading the remeasure flag here likewise lets any toggle of it force measurement again.
        val remeasureRequesterTrackerCheck = remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
