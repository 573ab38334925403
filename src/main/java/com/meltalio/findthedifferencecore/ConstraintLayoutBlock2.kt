/*
 * Measures and places the layout's children through a Measurer. performMeasure takes the incoming
 * constraints, layout direction, constraint set and optimization level and returns the size that
 * the layout reports. performLayout then places the same measurables.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutBlock2(
    private val contentTracker: MutableState<Unit?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The value is read only to subscribe, so any change to this state re-runs this measure.
        contentTracker.value
        val layoutSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel,
            )
        // For the same reason, flipping this flag, as ConstraintLayoutBlock3 does, forces a new
        // measure.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
