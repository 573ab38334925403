/*
 * Measures the constraint layout children through a shared Measurer and hands placement to
 * QuizQuestionPlacementLambda. Reading contentTracker before measuring and remeasureRequesterState
 * after it ties both states to this measure pass. The size returned by performMeasure becomes the
 * layout's own width and height.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class QuizQuestionMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // reads register the states for remeasurement
        contentTracker.value
        // The Measurer solves the constraint set against the incoming constraints and returns the
        // resulting layout size.
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        val width = layoutSize.width
        val height = layoutSize.height
        // The placement block uses the same measurer and measurables, so children are placed where
        // this measure pass put them.
        val placement = QuizQuestionPlacementLambda(measurer, measurables)
        return layout(width, height, placementBlock = placement)
    }
}
