/*
 * Sizes the layout by passing the incoming constraints, layout direction, constraint set and
 * children to the measurer. It then lays out at that size, with a placement step that delegates
 * back to the same measurer.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// Measures the children with the constraint set; reading the tracked states makes changes trigger a remeasure.
class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy { 
         
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is discarded; the read alone registers this state with the measure pass, so
        // content writes trigger a remeasure.
        contentTracker.value
        val performMeasure = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        val width = performMeasure.width
        val height = performMeasure.height
        // Read for the same reason: toggling it from the invalidate action forces this measure to
        // rerun.
        remeasureRequesterState.value
        return layout(width, height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
