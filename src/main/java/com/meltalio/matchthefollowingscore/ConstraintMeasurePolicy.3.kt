/*
 * Measures and places the constraint layout's children through a shared Measurer. It reads two
 * states during measure, so that a content change or a remeasure request runs measurement again.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading this state makes the policy remeasure when the content changes.
        contentTracker.value
        // Solves the constraint set against the incoming constraints and layout direction, with
        // the given optimization level, and returns the layout's size. This call must come before
        // performLayout, which places the children from its result.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading this state makes the policy remeasure when a remeasure is requested.
        remeasureRequesterState.value
        // The layout takes the solved width and height, and the placement block delegates to the
        // measurer.
        return layout (layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }

}
