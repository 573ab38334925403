/*
 * Measures ConstraintLayout children. It reads contentTracker so that recomposing the content
 * triggers a new measure. It then has the measurer solve the constraint set against the incoming
 * constraints and places the children from the measurer's results. Reading remeasureRequesterState
 * also subscribes to that state, so ConstraintLayoutRemeasureAction can force a new measure by
 * flipping it.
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
        // Reading the state subscribes the measurement to content changes
        contentTracker.value


        // The returned size becomes the layout's own width and height.
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement relies on the results computed by performMeasure just before it.
            with(measurer) { performLayout(measurables) }
        }
    }
}
