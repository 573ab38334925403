/*
 * A measure policy that has a Measurer size and place the children from an inline-DSL constraint
 * set, reading two states so that changes to them trigger re-measurement.
 */
package com.meltalio.tapandlearnscore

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
    private val remeasureRequesterState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading these states makes the layout re-measure when they change.
        contentTracker.value
        // The measurer solves the constraint set against the incoming constraints and returns the
        // layout's own size.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Placement reuses the positions the measurer solved, so it depends on performMeasure
            // having run earlier in this same pass.
            with(measurer) { performLayout(measurables) }
        }
    }
}
