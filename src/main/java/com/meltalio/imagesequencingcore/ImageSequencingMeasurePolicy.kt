/*
 * Measures the ConstraintLayout's children through the Measurer and places them with
 * ImageSequencingPlacement. The measure pass reads contentTracker and remeasureRequesterState, so
 * a write to either state schedules it to run again.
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

internal class ImageSequencingMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) :
    MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // to track when content changes
        // The Measurer solves the constraint set against the incoming constraints and layout
        // direction and returns the overall size.
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // The read happens on every pass, so a toggle from the remeasure lambda always triggers a
        // fresh measure.
        remeasureRequesterState.value // to track remeasure requests
        // The layout takes the solved size, and placement is deferred to the placement block.
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = ImageSequencingPlacement(measurer, measurables)
        )
    }

}
