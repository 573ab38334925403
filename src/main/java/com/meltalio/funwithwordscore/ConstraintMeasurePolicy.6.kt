/*
 * Measures and places children for a constraint layout by handing both steps to a Measurer. It
 * reads two pieces of Compose state during measurement so that changes to either one trigger a new
 * measure pass. RemeasureRequester in this package toggles the boolean state.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is ignored. Reading it inside measure registers the state with the snapshot
        // observer, so a write to contentTracker remeasures this layout.
        contentTracker.value // Read tracker
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read for the same reason. Flipping this boolean, as RemeasureRequester does, forces this
        // measure block to run again.
        remeasureRequesterState.value // Read remeasureRequesterState
        // The reported size is what performMeasure computed. Placement happens later through
        // performLayout, which relies on the measurements from the call above.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
