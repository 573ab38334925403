/*
 * Measure policy for a ConstraintLayout that hands both sizing and placement to a Measurer.
 * Measure computes the layout size from the constraint set, and the placement block then lays out
 * the same measurables.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class GuessWhatEndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
     private val measurer: Measurer,
     private val constraintSet: ConstraintSetForInlineDsl,
     private val optimizationLevel: Int,
     private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading these states ties this measure pass to content and remeasure requests.
        contentTracker.value
        // Solves the constraints against the incoming Constraints and layout direction, and
        // returns the size used for the layout below.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel.toInt()
        )
        // GuessWhatEndScreenRemeasure flips this state, so reading it here makes every flip run
        // measure again.
        remeasureRequesterState.value
        return layout(
            width = size.width,
            height = size.height,
        ) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
