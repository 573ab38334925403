/*
 * Measures and places the constraint layout's children through one Measurer. The measurer applies
 * the inline constraint set at the given optimization level and returns the layout's size.
 * Placement is left to PlacementLambda, which calls the same measurer with the same measurables.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measure policy that measures the children with the [Measurer] against the inline constraint set.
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
        // Read the states during measure so that their changes trigger a remeasure
        contentTracker.value
        val measuredSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // This is the flag that RemeasureRequestLambda flips, so flipping it forces this measure
        // to run again.
        remeasureRequesterState.value
        // The layout takes the measurer's size. The placement block reuses the measurables
        // measured above, so it depends on this pass having run first.
        return layout(
            measuredSize.width,
            measuredSize.height,
            placementBlock = PlacementLambda(measurer, measurables)
        )
    }
}
