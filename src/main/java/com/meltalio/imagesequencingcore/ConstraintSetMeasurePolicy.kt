/*
 * Measure policy that hands sizing and placement to a Measurer that solves the inline constraint
 * set. Measure reads two state holders, so writing to either one makes Compose measure again. The
 * remeasure callback writes to the boolean for this purpose.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintSetMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only to subscribe: a change to the content tracker makes this pass run again.
        contentTracker.value
        // The solved width and height become this layout's size.
        val constraintsNeedsSolving =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        remeasureRequesterState.value // ensures later constraints set changes can trigger a relayout
        return layout(
            constraintsNeedsSolving.width, constraintsNeedsSolving.height
        ) {
            // performLayout places children at the positions found by performMeasure above, so it
            // has to run after that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
