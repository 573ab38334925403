package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// Measures the children with the constraint layout solver and reports the resulting size,
// placing the children through ConstraintLayoutPlacement.
class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>) :
    MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is read only to subscribe, so writes from the content invalidate this measure.
        contentTracker.value
        // Measuring comes first because the placement block uses the results the measurer stores
        // here.
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value // Read so that changes to it trigger a remeasure
        // The reported size is the solver's size. The placement reuses the same measurer and
        // measurables.
        return layout(size.width, size.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
