/*
 * Measures and places the children through a shared Measurer, using a fixed constraint set and
 * optimization level. It reads two shared states, the content tracker and the remeasure flag, so
 * that a write to either invalidates this measurement; both values are otherwise ignored.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class MatchTheFollowingsMeasurePolicy(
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
        // Read so that content changes trigger a remeasure
        contentTracker.value;
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        );
        // Only the read matters: it registers the flag, so flipping it elsewhere reruns this
        // method.
        remeasureRequesterState.value;
        return layout(size.width, size.height) {
            // Placement is done by the same measurer after performMeasure has run on these
            // measurables.
            with(measurer) { performLayout(measurables) };
        };
    }
}
