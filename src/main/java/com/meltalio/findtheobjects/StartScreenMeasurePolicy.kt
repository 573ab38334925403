/*
 * Measure policy that delegates to a ConstraintLayout Measurer: it solves the constraint set for
 * the children under the incoming constraints and optimization level, then places them. Reading
 * the contentTracker and remeasureRequesterState states inside measure subscribes this pass to
 * both. A content change or a toggle of the flag therefore reruns measurement.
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

private class StartScreenMeasurePolicy(
    val contentTracker: MutableState<Any>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) :
    MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // Read state so we get called again if the state changes
        // performMeasure measures the children against the constraint set and returns the
        // container size, which is destructured into width and height.
        val (width, height) = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read state so a remeasure request triggers this again
        remeasureRequesterState.value
        // performLayout places the children at the positions the measurer solved in
        // performMeasure, so it must run after that call.
        return layout(width, height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
