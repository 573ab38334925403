/*
 * Measures all children in one call to the Measurer, using the inline constraint set and
 * optimization level. It reports the resulting width and height as its own size. Placement is
 * handed to ConstraintLayoutPlacement with the same measurer and measurables. Reading
 * contentTracker and remeasureRequesterState inside measure subscribes this pass to both, so a
 * write from content composition or from ConstraintLayoutRemeasure triggers a new measurement.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads tie this measurement to content changes and remeasure requests
        contentTracker.value
        val measuredSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = this.layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Only the read matters here, not the value, because each toggle changes it and
        // invalidates this measurement.
        remeasureRequesterState.value

        // The placement block runs later, in the placement phase, against the measurables just
        // measured.
        val layoutResult =
            layout(
                width = measuredSize.width,
                height = measuredSize.height,
                placementBlock = ConstraintLayoutPlacement(
                    measurer,
                    measurables
                )
            )
        return layoutResult
    }

}
