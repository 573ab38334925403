/*
 * Measures the layout by handing constraints, layout direction, measurables, the inline constraint
 * set and the optimization level to the measurer, then sizes the layout to the result and places
 * children with a ConstraintLayoutPlacement over the same measurer and measurables.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints) : MeasureResult {
        // Reading these states ties content changes and remeasure requests to this measure pass.
        contentTracker.value;
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel);
        // Read after measuring, so a toggle from a remeasure request invalidates this pass.
        remeasureRequesterState.value;
        return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables));
    }
}
