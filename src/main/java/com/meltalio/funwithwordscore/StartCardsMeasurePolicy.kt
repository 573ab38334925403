/*
 * Delegates child measurement and placement to a Measurer. Each pass sizes the layout from the
 * incoming constraints and the inline constraint set, then places the children through
 * performLayout. It reads two shared MutableStates during measure, so writes to them can
 * invalidate this measurement.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures and places the children through [measurer] using the inline constraint set.
 */
internal class StartCardsMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // Reading contentTracker subscribes this pass to the state the content composables write
        // on each composition.
        contentTracker.value.also {
            val size = measurer.performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )
            // Read only for subscription: a write to remeasureRequesterState requests a new
            // measure pass.
            remeasureRequesterState.value
            return layout(size.width, size.height) {
                with(measurer) {
                    performLayout(measurables)
                }
            }
        }
    }
}
