/*
 * Measures a constraint layout: the measurer sizes the children against the incoming constraints
 * and the constraint set, and the layout takes the returned size. Placement is deferred to a
 * ConstraintLayoutMeasureBlock holding the same measurer and measurables. Reading two states
 * inside measure means a write to either one requests a new measurement.
 */
package com.meltalio.tapandlearnscore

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
        // Read so that measurement observes this state.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that toggling this state triggers a new measurement.
        remeasureRequesterState.value
        // A new placement block is built on every measure so that it always places the latest
        // measurables.
        return layout(layoutSize.width, layoutSize.height, placementBlock =
        ConstraintLayoutMeasureBlock(
            measurer = measurer,
            measurables = measurables
        )::invoke)
    }

}
