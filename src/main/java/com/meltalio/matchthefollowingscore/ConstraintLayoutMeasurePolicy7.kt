/*
 * Measures the constraint layout's children by handing them to the Measurer with the inline DSL
 * constraint set, then places them in a layout of the size the Measurer returns. Reading the two
 * state objects inside measure ties this pass to them, so a write to either one causes measure to
 * run again.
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

internal class ConstraintLayoutMeasurePolicy7(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The content writes this state whenever it recomposes; without this read, new constraints
        // would not trigger a measure.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read only to subscribe, so that writing this state requests a remeasure.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Placement uses the results stored by performMeasure, so it must run after the
            // measure call.
            with(measurer) { performLayout(
                measurables = measurables
            ) }
        }
    }
}
