/*
 * Measure policy for a ConstraintLayout. Each measure pass first reads the content tracker, then
 * has the Measurer solve the constraint set against the incoming constraints and children, then
 * reads the remeasure flag and reports the solved width and height. A write to either state
 * therefore reruns this pass. Placement is left to LayoutPlacementAction, which gets the same
 * Measurer and measurables, so children are positioned by the same object that just measured them.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Any>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<@JvmSuppressWildcards Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state subscribes this measure pass to its changes.
        contentTracker.value
        val layoutSize =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        // Reading the state subscribes this measure pass to its changes.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height,
            placementBlock = LayoutPlacementAction(measurer, measurables))
    }
}
