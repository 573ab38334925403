/*
 * Measures ConstraintLayout content by passing the incoming constraints, layout direction,
 * constraint set and optimization level to a Measurer. It then reports the measured size and hands
 * placement to ConstraintPlacement, using the same Measurer and measurables. Reading the two
 * MutableState values ties this pass to snapshot state, so a change to either reruns measuring.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that measuring is redone when the content changes
        contentTracker.value
        // The width and height from this result become the layout's own size; placement later lays
        // out from the same Measurer, so it must not be swapped between the two steps.
        val result =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        val w2 = result.width
        val h2 = result.height
        // Read so that a remeasure request triggers measuring again
        remeasureRequesterState.value
        // The placement block is invoked after this measure pass returns, which keeps the order of
        // measuring before placing.
        return layout(w2, h2, placementBlock = ConstraintPlacement(measurer, measurables))
    }
}
