/*
 * Measures children through the shared Measurer using the inline-DSL constraint set, then places
 * them with constraintLayoutPlacement. Reading contentTracker and remeasureRequester inside
 * measure subscribes the measure pass to both states. As a result, recomposing the content or
 * running ConstraintLayoutRemeasureAction starts a new pass.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states makes this measurement re-run when they change.
        contentTracker.value

        // The inline-DSL set must also be a ConstraintSet; if it is not, this cast throws
        // ClassCastException.
        val crs = constraintSet as ConstraintSet

        val size = measurer.performMeasure(
            constraints, layoutDirection, crs, measurables,
            optimizationLevel
        )
        // This read happens after performMeasure but is still inside measure, so a toggle of the
        // requester re-runs the measurement.
        remeasureRequester.value

        // The layout takes the measurer's computed size, and placement uses the same measurer and
        // the same list of measurables.
        return layout(size.width, size.height, placementBlock = constraintLayoutPlacement(measurer, measurables))
    }
}
