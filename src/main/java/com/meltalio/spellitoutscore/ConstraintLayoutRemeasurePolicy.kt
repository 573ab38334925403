/*
 * Measures and places the constraint layout's children through a Measurer, with the same steps as
 * ConstraintLayoutMeasurePolicy. The bare reads of contentTracker and remeasureRequesterState make
 * this pass depend on both states. A change to either causes another measure. The reported size
 * comes from performMeasure, and performLayout places the children within it.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutRemeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        contentTracker.value
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // Read only to subscribe; a RemeasureToggle flip invalidates this pass.
        remeasureRequesterState.value
        return layout(
            layoutSize.width, layoutSize.height
        ) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
