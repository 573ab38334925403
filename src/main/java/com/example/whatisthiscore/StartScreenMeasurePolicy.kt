/*
 * Measure policy that delegates sizing and placement to a Measurer working from an inline
 * constraint set. Because it reads the content tracker and remeasure-request states during
 * measure, writes to either of them cause a new measure.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class StartScreenMeasurePolicy(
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
        // Read so that content changes trigger a remeasure
        contentTracker.value
        // Solves the constraints against the children and the incoming bounds, and the returned
        // size becomes this layout's size.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that remeasure requests are observed
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Placement uses the positions computed by the performMeasure call above, so measure
            // must run first.
            with(measurer) { performLayout(measurables) }
        }
    }
}
