/*
 * Measures all children through the constraint solver and lays them out at the size it returns.
 * Measuring reads two states, the content tracker and the remeasure flag. A write to either one
 * from composition or from RemeasureRequester therefore triggers this measure again. Placement is
 * handed to PlaceChildren with the same measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Internal Adapted from [ConstraintLayout.kt]
 * Constraint layout adapted to run for multi measurable.
 */
internal class ConstraintMeasurePolicy(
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
        // The read alone registers a dependency, so a new composition of the content forces a new
        // measure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read only to subscribe; toggling this flag in RemeasureRequester reruns measure even
        // when the content is unchanged.
        remeasureRequesterState.value
        return layout(
            size.width,
            size.height,
            placementBlock = PlaceChildren(measurer, measurables)
        )
    }
}
