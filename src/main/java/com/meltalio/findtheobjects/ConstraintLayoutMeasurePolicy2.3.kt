/*
 * Sizes a ConstraintLayout by passing all measurables, the incoming constraints and the inline
 * constraint set to the Measurer. The layout is then given the computed width and height, and a
 * placement block is attached that positions the same children later.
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

internal class ConstraintLayoutMeasurePolicy2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Any?>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measurement to content and remeasure requests
        contentTracker.value
        // The returned size comes from solving the constraints for every measurable, with
        // optimizationLevel passed through to the solver.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        // The placement block holds this measurer, so it places the children from the solution
        // just computed.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutPlacement2Inner(measurer, measurables)
        )
    }
}
