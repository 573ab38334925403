/*
 * Measure policy that hands sizing and placement to a constraint layout Measurer and sizes its
 * layout to the result. It reads two shared states so that changing either one makes Compose
 * measure again.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Any>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The value is read and thrown away; the read alone subscribes this measure pass to
        // content changes.
        contentTracker.value
        // Solves the constraint set against the incoming constraints and the layout direction, and
        // returns the resulting overall width and height.
        val placeables = with(measurer) {
            performMeasure(
                constraints, layoutDirection,
                constraintSet, measurables, optimizationLevel
            )
        }

        // Read so that remeasure requests are observed by this policy.
        remeasureRequesterState.value
        // Placement is done later, by performLayout in the placement block, using the measurables
        // just measured.
        return layout(placeables.width, placeables.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
