/*
 * Measures the ConstraintLayout children through the shared Measurer and the inline constraint
 * set, then reports the measured size. Placement is handed to ConstraintLayoutPlacement with the
 * same measurables.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutContent12(
    private val contentTracker: MutableState<Unit>,
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states makes the measure pass observe them
        contentTracker.value
        // The layout direction from MeasureScope is passed in, so right-to-left layouts are solved
        // mirrored.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // ConstraintLayoutContent13 flips this flag, so this read is what lets a flip cause a new
        // measure.
        remeasureRequesterState.value
        // The width and height come from the solver result rather than from the incoming
        // constraints.
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
