/*
 * Measures and places the children of an inline-DSL ConstraintLayout by delegating to a Measurer
 * with a fixed constraint set and optimization level. The pass reads two states, so writes from
 * ConstraintLayoutContent or RemeasureRequester invalidate it. Sizing comes from performMeasure,
 * and placement comes from performLayout inside the layout block.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class InlineMeasurePolicy2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value // Observe changes in ConstraintLayout Composable tree
        // The returned size becomes the layout's width and height below, and the measurements stay
        // in the measurer for placement.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // Observe should remeasure changes
        remeasureRequesterState.value
        return layout(
            width = layoutSize.width,
            height = layoutSize.height
        ) {
            // Placement runs after measure, so performLayout can position the measurables that
            // performMeasure handled in this pass.
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
