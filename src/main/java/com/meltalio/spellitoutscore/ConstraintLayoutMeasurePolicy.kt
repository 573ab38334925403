/*
 * Measures and places a ConstraintLayout's children through a Measurer. performMeasure solves the
 * constraint set for the incoming constraints, layout direction and optimization level to get the
 * container size, and performLayout then places the measurables.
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

private class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading this observable value during measurement ties it to the measure pass, so a
        // change to it triggers a remeasure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // read observable state value and tie it to measurement.
        // Placement uses the positions computed by performMeasure, which must run first.
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
