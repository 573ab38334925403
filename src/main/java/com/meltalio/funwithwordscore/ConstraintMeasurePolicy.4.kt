/*
 * Measures and places the constraint layout's children through a Measurer, using the inline
 * constraint set and the optimization level. Reading contentTracker and remeasureRequesterState
 * inside measure subscribes the layout to both, so a content recomposition or a RemeasureCallback
 * toggle makes it measure again.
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

private class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is ignored; the read alone registers the dependency.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // tracking the value
        // Placement reuses the same measurer and measurables, so performLayout works from the
        // results of the performMeasure above.
        return layout(layoutSize.width, layoutSize.height, placementBlock = MeasurePlacementBlock(measurer, measurables))
    }

}
