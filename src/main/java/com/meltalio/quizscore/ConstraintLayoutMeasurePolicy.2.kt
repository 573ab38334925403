package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Reports to Layout the size of the computed layout, and places
 * the children via MeasureResult.
 *
 * Reading contentTracker and remeasureRequesterState here makes a change
 * to either of them trigger a remeasure.
 */
internal class ConstraintLayoutMeasurePolicy(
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
        // Read only to subscribe this measure to content recompositions; the value itself is
        // always Unit.
        contentTracker.value
        // The measurer works out children's sizes and positions from the constraint set; its
        // result becomes this layout's size.
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // Read to subscribe to remeasure requests, whose Boolean is flipped to force a new pass.
        remeasureRequesterState.value
        // Placement happens later through the same measurer, using the results of the measure pass
        // above.
        return layout(size.width, size.height, PlaceMeasurables(measurer, measurables))
    }
}
