/*
 * Uses the ConstraintLayout Measurer to measure and place children for a given constraint set and
 * optimization level. It subscribes measurement to two mutable states, so that changing either one
 * re-runs this pass.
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

internal class MatchTheFollowingsConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // Reading the value, with the result unused, makes this measure pass observe
        // contentTracker, so any change to it triggers a re-measure.
        contentTracker.value

        val layoutSize = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Reading the value subscribes the pass to remeasureRequester, which the remeasure request
        // flips.
        remeasureRequester.value

        return layout(layoutSize.width, layoutSize.height) {
            // Placement uses the results stored by performMeasure, so it must run after that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
