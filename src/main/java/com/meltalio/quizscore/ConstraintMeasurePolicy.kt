/*
 * Measures and places children for a constraint layout. The measurer computes the container size
 * from the incoming constraints, the layout direction, the constraint set and the optimization
 * level, then lays the children out within that size. Reading both boolean states during
 * measurement subscribes this pass to them, so flipping either one makes Compose measure again.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is discarded; only the read matters, because it ties remeasurement to this
        // state.
        contentTracker.value
        val layoutSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel /* optimizationLevel */
            )
        remeasureRequesterState.value // Read the value to subscribe to changes.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
