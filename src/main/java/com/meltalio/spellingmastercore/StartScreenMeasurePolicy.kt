/*
 * Measures and places the start screen's children through a ConstraintLayout Measurer, reading two
 * states so that writes to either one cause a remeasure.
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

internal class StartScreenMeasurePolicy(
    private val contentTracker : MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is discarded. The read subscribes measurement to contentTracker, which the
        // content bodies write on every composition.
        contentTracker.value
        // Solves constraintSet against the incoming constraints and layout direction, and returns
        // the container size.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that changes to this state trigger a remeasure.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Places each measurable at the position computed by performMeasure, so it must follow
            // that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
