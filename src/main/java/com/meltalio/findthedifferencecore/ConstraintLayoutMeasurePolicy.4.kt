/*
 * Measure policy that hands the sizing of all children to a shared Measurer, using one constraint
 * set and one optimization level. It reports the returned size as the layout size and passes
 * placement to ConstraintLayoutPlacement with the same measurer and measurables.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasurePolicy(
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

        // Reading this state here subscribes measurement to it, so a write from the content
        // composition can start a new measure pass.
        contentTracker.value

        val size: IntSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        // Read only to subscribe; ConstraintLayoutRemeasure flips this boolean to force a
        // remeasure.
        remeasureRequesterState.value

        return layout(
            width = size.width,
            height = size.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
