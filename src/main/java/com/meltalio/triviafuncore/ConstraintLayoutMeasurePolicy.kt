/*
 * Measures and places ConstraintLayout children through one shared Measurer. Measuring solves
 * child sizes for the incoming constraints, layout direction and constraint set, and the placement
 * block then positions children from that same solution. Two state reads tie re-measurement to
 * content changes and to explicit remeasure requests.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state subscribes this measurement to content changes
        @Suppress("UNUSED_VARIABLE")
        val contentUpdate = contentTracker.value
        // The solved size is used unchanged as this layout's width and height below.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Reading the state lets a remeasure request trigger a new measurement
        @Suppress("UNUSED_VARIABLE")
        val dataUpdate = remeasureRequesterState.value

        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                // Runs in the placement phase, so it depends on performMeasure having already run
                // on this same measurer during this pass.
                performLayout(measurables)
            }
        }
    }
}
