/*
 * Measures a constraint layout in Compose. The policy reads two shared states around the
 * measurer's pass, so that Compose repeats measurement when either changes. It takes the layout
 * size from the measurer, then hands placement to a PlacementLambda that reuses the same measurer
 * and measurables.
 */
package com.meltalio.findthedifferencecore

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
        // This accesses the content tracker, knowing it will change each time we should recompose.
        contentTracker.value
        // The measurer works out the whole layout's width and height from the constraint set, the
        // incoming constraints, layout direction and optimization level.
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // This accesses the requestRemeasure state, to trigger remeasure
        remeasureRequesterState.value
        // Placement runs later through PlacementLambda, which calls performLayout on this same
        // measurer.
        return layout(size.width, size.height, placementBlock = PlacementLambda(measurer, measurables))
    }
}
