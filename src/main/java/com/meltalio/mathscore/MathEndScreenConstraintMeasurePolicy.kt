/*
 * Delegates measuring and placing to the ConstraintLayout Measurer, which sizes the layout from
 * the constraint set and then positions the children. Reading contentTracker and
 * remeasureRequesterState inside measure subscribes this pass to both states. As a result, a
 * content recomposition or a flag toggle reruns measure even when the constraints and children are
 * unchanged.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

@Suppress("DEPRECATION")
internal class MathEndScreenConstraintMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is discarded; only the read matters, because it registers this state with the
        // measure pass.
        @Suppress("DEPRECATION")
        contentTracker .value

        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read for the same reason: flipping this boolean forces a new measure.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // performLayout places the children at the positions computed by performMeasure, so it
            // must come after that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
