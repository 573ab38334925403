/*
 * Measures and places ConstraintLayout children by delegating to a Measurer with the inline
 * constraint set and the optimization level. It reads two states during measure, so writes to
 * either of them re-run this layout.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // Make measuring depend on content
        val size = measurer.performMeasure(
            constraints,
            this@measure.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Any toggle of this flag invalidates this measurement; the layout below is sized from the
        // result of performMeasure, and placement is left to performLayout.
        remeasureRequesterState.value  // Make the layout dependent on remeasure requests
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
