/*
 * Measures a constraint layout by passing the incoming constraints, layout direction, constraint
 * set, optimization level and children to the measurer, then sizes the layout to the measurer's
 * result and places children through ConstraintLayoutPlacement. It reads contentTracker before
 * measuring and remeasureRequesterState after, without using either value, so a write to either,
 * such as the toggle in ConstraintLayoutRemeasure, makes Compose run this measure again.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only to subscribe; the value itself is Unit and is discarded.
        contentTracker.value
        val measurerLayoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value
        return layout(
            measurerLayoutSize.width,
            measurerLayoutSize.height,
            placementBlock = ConstraintLayoutPlacement(
                measurer = measurer,
                measurables = measurables
            )
        )
    }
}
