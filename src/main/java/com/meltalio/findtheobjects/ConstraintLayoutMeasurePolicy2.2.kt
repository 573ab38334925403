/*
 * Measures and places the ConstraintLayout children the same way as ConstraintLayoutMeasurePolicy:
 * the Measurer solves the constraint set, sizes the layout, then places each child.
 */
package com.meltalio.findtheobjects

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Suppressed because the Measurer and ConstraintSetForInlineDsl members used here are restricted
 * library APIs.
 */
@SuppressLint("RestrictedApi")
internal class ConstraintLayoutMeasurePolicy2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    // to trigger measure
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only to subscribe, so a write to contentTracker invalidates this measure.
        contentTracker.value
        val layoutDirection = this.layoutDirection
        // optimizationLevel is passed to the solver unchanged.
        val (width, height) = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // read so that toggling it forces a remeasure
        remeasureRequesterState.value
        return layout(width, height) {
            with(measurer) {
                // Uses the positions computed by performMeasure just above.
                performLayout(measurables)
            }
        }
    }
}
