/*
 * Measures ConstraintLayout children through the shared Measurer and places them with
 * ConstraintLayoutPlacement. Reading contentTracker and remeasureRequesterState inside measure
 * subscribes this pass to both. A write from ConstraintLayoutContent or a toggle from
 * RemeasureRequestAction therefore triggers another measure.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Custom MeasurePolicy for ConstraintLayout that handles remeasurement logic.
 */
class ConstraintLayoutMeasurePolicy(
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
        contentTracker.value // Read to setup recomposition
        // The Measurer resolves the constraint set against the incoming constraints and layout
        // direction, and returns the size used for layout().
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // Read to setup remeasurement
        return layout(
            size.width,
            size.height,
            placementBlock = ConstraintLayoutPlacement(
                measurer,
                measurables
            )
        )
    }
}
