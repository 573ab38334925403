/*
 * Measures and places a ConstraintLayout's children through a single Measurer. Measuring computes
 * the container size from the constraint set and the children, and the placement block then asks
 * the same measurer to position them. The two state values are read during measurement, so a
 * change to either of them makes Compose run this measurement again.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Any>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measurement to content and remeasure changes
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // Resolves the constraint set against the incoming constraints and layout direction, and
        // returns the container size. It also leaves the computed child positions in the measurer
        // for the placement step.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value

        // The layout is sized to the measured result. performLayout runs in the placement block,
        // after performMeasure, because it places children from the positions that performMeasure
        // computed.
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
