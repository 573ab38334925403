/*
 * Measures a ConstraintLayout through a shared Measurer. The pass first reads contentTracker and
 * the remeasure flag so that writes to either rerun it. It then asks the measurer for a size under
 * the incoming constraints and layout direction, and places the children with the same measurer.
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

internal class ConstraintLayoutPolicy(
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
        // The value is unused. Reading it subscribes this measure pass to content recompositions.
        contentTracker.value // ConstraintLayout content change can impact layout
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read only to observe the flag. Flipping it, as RemeasureOnTap does, triggers a new
        // measure pass.
        remeasureRequesterState.value // observe requestRemeasure
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
