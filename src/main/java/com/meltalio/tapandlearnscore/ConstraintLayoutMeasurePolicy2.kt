/*
 * Measure policy that hands constraint solving to a Measurer. It reads the content tracker so
 * composition updates trigger a new pass, then solves with the incoming constraints, layout
 * direction, constraint set and optimization level. Next it reads the remeasure flag so toggles
 * rerun measurement, and finally reports the solved size.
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

internal class ConstraintLayoutMeasurePolicy2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // to observe composition updates
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read during measure so every toggle of the flag invalidates this measurement.
        remeasureRequester.value // to observe remeasure requests
        // Placement relies on the positions computed by performMeasure above, so performLayout
        // runs only inside the layout block after solving.
        return layout(layoutSize.width, layoutSize.height) { with(measurer) { performLayout(measurables) } }
    }
}
