/*
 * Measure policy for a ConstraintLayout. The Measurer solves the constraint set against the
 * incoming constraints, the layout takes the size that comes back, and PlacementLayout then places
 * the children with that same measurer.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<*>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state inside measure subscribes this pass to it, so a change to the tracked
        // content triggers a new measurement.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read subscribes the same way, so writing to this state requests a remeasure.
        remeasureRequester.value
        return layout(layoutSize.width, layoutSize.height) {
            PlacementLayout(measurer, measurables).invoke(this)
        }
    }
}
