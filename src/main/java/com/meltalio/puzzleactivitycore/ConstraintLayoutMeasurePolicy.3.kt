/*
 * Measures and places the constraint layout's children in two steps on one shared Measurer. First,
 * performMeasure computes the container size from the incoming constraints, the layout direction
 * and the constraint set. Then, inside the layout block, performLayout places the same
 * measurables.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures the content with [measurer] against [constraintSet] and places it.
 *
 * [contentTracker] and [remeasureRequesterState] are read here so that changes
 * to either of them trigger a new measurement.
 */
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
        // Reading the value alone subscribes this measure pass to the state; the value is always
        // Unit and is not used.
        contentTracker.value
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Because the flag is read here, flipping it in ConstraintLayoutRemeasureRequest reruns
        // this measure pass.
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement runs after performMeasure has run on the same measurer with these
            // measurables.
            with(measurer) { performLayout(measurables) }
        }
    }
}
