/*
 * Measure policy that passes the children and incoming constraints to a ConstraintLayout Measurer,
 * then places the children with that same measurer. During measurement it reads two shared
 * MutableStates, so writes to either can invalidate this layout and start a fresh measure pass.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel:Int,
    private val remeasureRequesterState:MutableState<Boolean>):MeasurePolicy{
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value
        // The measurer works out the layout size from the constraint set and children, and
        // optimizationLevel is passed to it unchanged.
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // This value is discarded, but reading it ties this pass to the toggle that
        // ConstraintRemeasureAction performs.
        remeasureRequesterState.value

        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
