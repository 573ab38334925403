/*
 * Measures a ConstraintLayout with a shared Measurer. The pass reads contentTracker and the
 * remeasure flag so it reruns when either changes. It then computes the size from the constraints,
 * layout direction and constraint set, and places the children with that measurer.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPolicy2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean> // Remeasure
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Nothing is done with the value. The read itself ties this measurement to content
        // changes.
        contentTracker.value // ConstraintLayout content change can impact layout
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Toggling this boolean elsewhere, for example in RemeasureOnTap, invalidates this
        // measurement.
        remeasureRequesterState.value // observe requestRemeasure
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
