package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measure policy that ties constraint measurement to both content recomposition and explicit
 * remeasure requests.
 */
class ConstraintLayoutMeasurePolicy(
    // Set whenever the content is composed
    private val contentTracker: MutableState<Unit>,
    // The measurer handles individual measurement details
    private val measurer: Measurer,
    // Contains the preset values for the objects and helpers
    private val constraintSet: ConstraintSetForInlineDsl,
    // Optimizations in use or not to improve performance
    private val optimizationLevel: Int,
    // Indicates when the remeasurement must be requested
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    // Can access all the properties and functions of MeasureScope to implement custom measurement logic
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // Read so that measurement follows content changes

        val result = measurer.performMeasure( // Measures the content
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read after measuring. Flipping this boolean in ConstraintLayoutRemeasure therefore
        // invalidates this measurement.
        remeasureRequesterState.value // Read so that remeasure requests are observed

        // Finally, the calculated width and height of the placeable
        return layout(result.width, result.height) {
            // Placement uses the results of performMeasure, so it must follow that call within the
            // same pass.
            with(measurer) { performLayout(measurables) }
        }
    }
}
