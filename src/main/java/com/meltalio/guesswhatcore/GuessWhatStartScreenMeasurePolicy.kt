/*
 * Measures and places the start-screen children by passing the inline constraint set to a
 * Measurer, which computes the layout size and then positions each measurable.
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

internal class GuessWhatStartScreenMeasurePolicy(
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
        // This bare read subscribes measurement to contentTracker, so any write that the state
        // counts as a change runs measure again.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read for the same reason: flipping this boolean from the remeasure block forces another
        // measure pass.
        remeasureRequesterState.value
        return layout(
            layoutSize.width, layoutSize.height
        ) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
