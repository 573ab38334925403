/*
 * Measures a ConstraintLayout's children through a Measurer and reports the container size, then
 * hands placement to ConstraintPlacement. Reading two observable states inside measure ties this
 * measurement to content changes and to the Boolean that ConstraintRemeasure toggles.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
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
        // Read so that content changes trigger a new measurement.
        contentTracker.value
        // performMeasure solves the constraint set against the incoming constraints and layout
        // direction, measuring each measurable, and returns the container size; optimizationLevel
        // is passed through unchanged.
        val containerSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that remeasure requests invalidate this measurement.
        remeasureRequesterState.value
        // The same measurer and measurables go to the placement block used at layout time.
        return layout(
            containerSize.width,
            containerSize.height,
            placementBlock = ConstraintPlacement(measurer, measurables)
        )
    }
}
