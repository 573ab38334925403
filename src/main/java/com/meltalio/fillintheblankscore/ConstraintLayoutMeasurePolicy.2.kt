/*
 * Measures a ConstraintLayout by passing the children, incoming constraints, layout direction and
 * constraint set to the measurer. It then returns a layout of the computed size, whose placement
 * step is run by ConstraintLayoutPlacement.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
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
        // Reading these states subscribes the measure pass to content and remeasure changes
        contentTracker.value
        // The measurer solves the constraint set and measures every child, and the size it returns
        // becomes this layout's size.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value

        // Placement reuses the same measurer, so it lays out the results that performMeasure just
        // computed in this pass.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables)
        )
    }
}
