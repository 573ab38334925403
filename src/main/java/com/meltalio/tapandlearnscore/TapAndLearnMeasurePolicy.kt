/*
 * Measures and places the children through a Measurer. A single pass computes the layout size from
 * the constraint set and then places every measurable. The pass reads contentTracker and
 * remeasureRequesterState, so a write to either state schedules a new measurement.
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

/**
 * MeasurePolicy for ConstraintLayout-like composition used by Tap & Learn widget.
 */
internal class TapAndLearnMeasurePolicy(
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
        // Read so that content changes trigger a new measurement
        val contentTrackerVal = contentTracker.value
        // Solves the constraint set against the incoming constraints, layout direction and
        // optimization level, and returns the size used for the layout.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        
        // Read so that remeasure requests trigger a new measurement
        val remeasureRequester = remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement runs once the size is known and uses the positions from the preceding
            // performMeasure.
            with(measurer) { performLayout(measurables) }
        }
    }
}
