/*
 * Measures the children of a constraint layout through a shared Measurer and the given constraint
 * set, then hands placement to a PlacementBlock over the same measurables. Reading contentTracker
 * and remeasureRequesterState inside measure records them as snapshot reads, so a write to either
 * one reruns this measurement.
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

internal class ConstraintLayoutMeasurePolicy(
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
        // Read so that measuring is redone when the content recomposes
        contentTracker.value
        val performMeasure = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that a remeasure request triggers measuring again
        remeasureRequesterState.value
        // The container takes the width and height that performMeasure solved from the incoming
        // constraints and layout direction.
        return layout(
            performMeasure.width,
            performMeasure.height,
            placementBlock = PlacementBlock(measurer, measurables)
        )
    }
}
