package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Reads contentTracker before measuring and remeasureRequesterState after, so a change to either
 * state re-runs this measure block.
 */
@Suppress("MaxLineLength")
private class ConstraintLayoutMeasurePolicy(
    // Allows ConstraintLayout to track what the content is so as to know when to force recompose.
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
        // If contentTracker state is changed in composable, then the measure block will
        // be re-executed
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value

        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // when remeasureRequesterState's value is changed, then layout block will be re-executed.
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        // The size comes from performMeasure, and placement relies on the positions that call
        // computed, so measure must run first.
        return layout(
            layoutSize.width,
            layoutSize.height
        ) {
            // performLayout is a PlacementScope extension declared on Measurer, so it needs the
            // measurer as receiver.
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
