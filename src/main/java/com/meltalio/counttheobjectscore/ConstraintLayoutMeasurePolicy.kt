/*
 * Measure policy that hands the sizing of the children to the constraint layout measurer and
 * reports the resulting size, with placement done by a separate block.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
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
        // Track the composition to trigger re-measure
        contentTracker.value

        // The measurer solves the constraint set against the incoming constraints and layout
        // direction, and returns the layout's own width and height.
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )

        // Reading the toggled flag subscribes this measure pass to it, so each flip forces a new
        // measure even though the value itself is unused.
        @Suppress("UNUSED_VARIABLE")
        val remeasureRequester = remeasureRequesterState.value
        return layout(
            size.width,
            size.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
