/*
 * Measures the children through the shared measurer and reports the layout size that the measurer
 * computed. Placement is then delegated to ConstraintLayoutPlacementAlt with the same measurer and
 * children list.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// Measures the children through the measurer; the state reads make the layout remeasure when they change.
internal class ConstraintLayoutMeasurePolicyAlt(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSetForInlineDsl: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(list: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value itself is ignored; the read makes a write to the content tracker during
        // composition invalidate this measurement.
        contentTracker.value
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSetForInlineDsl, list, optimizationLevel)
        remeasureRequesterState.value
        // performLayout places the children later, at the positions computed by performMeasure, so
        // the measure step must run first.
        return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintLayoutPlacementAlt(measurer, list))
    }
}
