/*
 * Has the same measure steps as ConstraintLayoutMeasurePolicy, but hands placement to
 * ConstraintLayoutPlacement2. The measurer computes the size from the constraints, layout
 * direction, constraint set, optimization level and children. Reading contentTracker and
 * remeasureRequesterState, with their values ignored, ties this measure to composition of the
 * content and to the remeasure toggle, so a change to either makes Compose measure again.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

@PublishedApi
internal class ConstraintLayoutMeasurePolicy2(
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
        contentTracker.value
        val measurerLayoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read only so that flipping this flag invalidates this measure; the boolean's value does
        // not matter.
        remeasureRequesterState.value
        return layout(
            measurerLayoutSize.width,
            measurerLayoutSize.height,
            placementBlock = ConstraintLayoutPlacement2(
                measurer = measurer,
                measurables = measurables
            )
        )
    }
}
