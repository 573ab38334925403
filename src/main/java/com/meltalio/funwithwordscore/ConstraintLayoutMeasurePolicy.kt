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
 * Measure policy for ConstraintLayout composable.
 *
 * @param measurer the class responsible for performing the measuring
 * @param constraintSet the constraint set used to layout the elements
 * @param optimizationLevel optimizations for the measure pass.
 */
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    @Suppress("PrimitiveInCollection")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state inside measure subscribes this pass to it, so a write during content
        // composition triggers a new measure.
        contentTracker.value // Keep track, to recompose when changed.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read after performMeasure so that toggling it from RemeasureAction re-runs measure even
        // when the inputs are unchanged.
        remeasureRequesterState.value // Track just before layout, to re-measure when requested.
        // The layout size is the size computed by performMeasure, and children are placed from
        // that same result.
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
