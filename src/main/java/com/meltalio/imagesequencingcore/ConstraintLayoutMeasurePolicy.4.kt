/*
 * Measures ConstraintLayout children by handing them to a Measurer and reporting the resulting
 * size. Each pass reads two MutableState values, so a write to either of them invalidates this
 * layout. The children are then placed by ConstraintLayoutPlacementBlock, which calls
 * performLayout on the same Measurer with the same measurables.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.unit.Constraints

/**
 * The `ConstraintLayoutMeasurePolicy` class measures the ConstraintLayout children with the measurer
 */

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
        // Read so that content changes trigger a new measure pass
        contentTracker.value
        // The incoming constraints, the scope's layout direction, the constraint set and the
        // optimization level all go to the Measurer, and its width and height become this layout's
        // size.
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that remeasure requests trigger a new measure pass
        remeasureRequesterState.value
        // The placement block reuses this measurer and these measurables, so placement happens in
        // the same pass as the measurement above.
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = ConstraintLayoutPlacementBlock(
                measurer = measurer,
                measurables = measurables
            )
        )
    }

}
