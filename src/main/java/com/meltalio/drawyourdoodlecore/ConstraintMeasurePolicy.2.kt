/*
 * Measures and places a constraint layout's children through one Measurer: the solved size becomes
 * this layout's size, and placement reuses that Measurer's results.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states subscribes this measurement to content and remeasure requests
        @Suppress("UNUSED_EXPRESSION") contentTracker.value
        // performMeasure solves constraintSet against the incoming constraints and layout
        // direction at the given optimizationLevel, and returns the overall size.
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet,
            measurables, optimizationLevel
        )
        @Suppress("UNUSED_EXPRESSION") remeasureRequesterState.value
        return layout(size.width, size.height) {
            // performLayout must follow performMeasure on the same Measurer, since it places
            // children from the measurement just made.
            with(measurer) { performLayout(measurables) }
        }
    }
}
