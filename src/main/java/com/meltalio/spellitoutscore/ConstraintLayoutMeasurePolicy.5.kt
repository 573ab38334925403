/*
 * Measures and places the constraint layout's children through a Measurer. Reading contentTracker
 * and remeasureRequesterState inside measure subscribes this pass to both states. A content
 * recomposition or a flip of the flag therefore triggers another measure. performMeasure returns
 * the size, and performLayout places the children in it.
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

class ConstraintLayoutMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is discarded; the read alone registers the dependency.
        contentTracker.value
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        return layout(
            layoutSize.width, layoutSize.height
        ) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
