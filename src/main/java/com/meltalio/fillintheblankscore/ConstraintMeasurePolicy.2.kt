/*
 * Measures and places the children of a constraint layout. measure hands children, incoming
 * constraints, layout direction and the constraint set to the Measurer, which sizes the layout.
 * ConstraintPlacement then positions the children from that same Measurer. Reading the content
 * tracker and the remeasure requester states makes a write to either start a new measure pass.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states subscribes this measurement to their changes
        contentTracker.value
        // The returned size becomes this layout's own width and height.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read on every measure, so any write to this state forces a new measure even when nothing
        // else has changed.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Runs in the placement phase and uses the same measurer, which still holds the
            // results from performMeasure.
            ConstraintPlacement(measurer, measurables).invoke(this)
        }
    }
}
