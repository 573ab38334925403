/*
 * Measures and places constraint layout children through a Measurer. It reads two states so that a
 * write to either one reruns measurement. The layout size comes from performMeasure, and placement
 * is left to performLayout.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    @Suppress("UNUSED_EXPRESSION")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Counted as a read for invalidation tracing.
        contentTracker.value
        // Solves the constraint set against the incoming constraints and returns the resulting
        // size of the whole layout.
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // Counted as a read for invalidation tracing.
        remeasureRequesterState.value
        // Children are placed during the layout phase, using the positions computed by the measure
        // step above.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
