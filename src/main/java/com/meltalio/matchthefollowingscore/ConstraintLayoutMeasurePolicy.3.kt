/*
 * Measures the constraint layout's children through the Measurer and then places them with
 * ConstraintLayoutPlacement. Reading the content tracker and the remeasure flag inside measure
 * makes a write to either state invalidate this measurement.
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

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>

):MeasurePolicy{
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read the contentTracker to establish a dependency on the content lambda.
        contentTracker.value
        // The incoming constraints, layout direction, constraint set, children and optimization
        // level all go to the Measurer. Its returned size becomes this layout's size.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read the remeasureRequesterState to trigger a remeasure when needed.
        remeasureRequesterState.value
        // Placement happens inside the layout block after performMeasure returns. It reuses the
        // same measurer and measurables, so it places the children just measured.
        return layout(size.width, size.height) {
             ConstraintLayoutPlacement(measurer, measurables).invoke(this)
        }
    }
}
