/*
 * Measures ConstraintLayout children through a shared Measurer and reports the size it solves for.
 * Placement is handed to LayoutPlacer, which gets the same Measurer and measurables. Two pieces of
 * Compose state are read during measurement, so a change to either one schedules a new measure
 * pass.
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

 class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    /**
     * contentTracker.value is read before measuring so that any change to it invalidates this
     * measurement.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = contentTracker.value.run {
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value        // Read measure request value so compose can subscribe to it for remeasure requests
        // Width and height come straight from the solved size, and placement is deferred to
        // LayoutPlacer, which reuses what the Measurer computed in this pass.
        layout(
            width = size.width,
            height = size.height,
            placementBlock = LayoutPlacer(
                measurer = measurer,
                measurables = measurables
            )
        )
    }
}
