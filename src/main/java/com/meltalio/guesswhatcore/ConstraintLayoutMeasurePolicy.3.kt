/*
 * Builds a MeasurePolicy that measures the children through the measurer with the constraint set,
 * then places them at the returned size; the two state reads make it run again when either state
 * changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal fun ConstraintLayoutMeasurePolicy(
    contentTracker: MutableState<Unit>,
    measurer: Measurer,
    constraintSet: ConstraintSetForInlineDsl,
    optimizationLevel: Int,
    remeasureRequesterState: MutableState<Boolean>
) = MeasurePolicy { measurables, constraints ->
    contentTracker.value
    val layoutSize = measurer.performMeasure(
        constraints,
        layoutDirection,
        constraintSet,
        measurables,
        optimizationLevel
    )
    // Read only for observation, so toggling this state in ConstraintLayoutRemeasure forces a new
    // measure pass.
    remeasureRequesterState.value
    layout(layoutSize.width, layoutSize.height) {
        with(measurer) {
            performLayout(measurables)
        }
    }
}
