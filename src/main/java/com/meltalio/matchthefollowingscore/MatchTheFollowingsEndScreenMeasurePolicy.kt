/*
 * Measures the end screen's children through the shared Measurer and sizes the layout to the
 * result, then passes placement to MatchTheFollowingsEndScreenPlacement. Reading contentTracker
 * and remeasureRequesterState inside measure subscribes this pass to both states. Writes from the
 * content lambda or from MatchTheFollowingsEndScreenRemeasure then make measure run again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class MatchTheFollowingsEndScreenMeasurePolicy(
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
        // Read so that content changes trigger a remeasure
        contentTracker.value
        // Solves constraintSet for the incoming constraints and layout direction. The returned
        // width and height become this layout's size.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that remeasure requests trigger a remeasure
        remeasureRequesterState.value
        // Built right after performMeasure, so placement uses the positions from this pass.
        val placementBlock = MatchTheFollowingsEndScreenPlacement(measurer, measurables)
        return layout(width = layoutSize.width, height = layoutSize.height, placementBlock = placementBlock)
    }
}
