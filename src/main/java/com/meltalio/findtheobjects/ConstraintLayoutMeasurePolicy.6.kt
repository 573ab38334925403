/*
 * Measures and places constraint layout children through a shared Measurer. Reading contentTracker
 * and remeasureRequester during measure subscribes this pass to both states. A content write in
 * ConstraintLayoutContent or a toggle in ConstraintLayoutRemeasure then invalidates measurement,
 * and the measurer computes the size before placement runs.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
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
        // Read to subscribe to content changes.
        contentTracker.value
        // The measurer returns the layout size from the incoming constraints, layout direction,
        // constraint set, children and optimization level.
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Read to subscribe to remeasure requests.
        remeasureRequester.value

        // Placement uses the positions computed by the preceding performMeasure call on the same
        // measurer, so the two calls must stay in this order.
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
