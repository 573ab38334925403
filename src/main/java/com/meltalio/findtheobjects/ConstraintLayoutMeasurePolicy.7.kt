/*
 * Measures and places constraint layout children by handing sizing to the measurer's solve and
 * placement to its layout step. Reading two states during measure registers them, so writing the
 * content tracker or flipping the remeasure flag makes measure run again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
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
        // Read tracker to ensure the composable reruns when the content recomposes
        contentTracker.value

        // The size comes from solving the inline constraint set against the incoming constraints
        // and the layout direction.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        remeasureRequesterState.value; // Just trigger reading the state
        // so that this block will be executed again
        // whenever requestRemeasure is called.

        return layout(layoutSize.width, layoutSize.height) {
            // Placement uses the positions solved by the measure just above, so it has to follow
            // performMeasure.
            with(measurer) { performLayout(measurables) }
        }
    }
}
