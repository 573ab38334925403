/*
 * Measures and places the ConstraintLayout's children by handing both steps to a shared Measurer.
 * measure reads two states so that a change to either one triggers remeasurement. It then computes
 * the container size from the fixed constraint set and optimization level, and passes the same
 * measurer and measurables to ConstraintLayoutPlacementBlock for placement.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measure policy for the ConstraintLayout.
 */
@PublishedApi
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Any>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that measurement is invalidated when the content changes
        contentTracker.value
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that a remeasure can be requested through this state
        remeasureRequesterState.value
        // The reported size is whatever the measurer computed. Placing the children is left to the
        // block, which runs in the placement phase using the results of this measurement.
        return layout(
            width = size.width, height = size.height,
            placementBlock = ConstraintLayoutPlacementBlock(measurer, measurables)
        )
    }
}
