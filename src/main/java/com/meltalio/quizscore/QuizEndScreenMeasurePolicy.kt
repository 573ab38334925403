/*
 * Measure policy for a ConstraintLayout screen: the Measurer solves the constraint set against the
 * incoming constraints. The solved size becomes this layout's size, and quizEndScreenPlacement
 * builds the placement from the same measurer and measurables. Two snapshot state reads tie this
 * measure pass to those values, so a write to either one reruns it.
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

class QuizEndScreenMeasurePolicy(
    private val contentTracker: MutableState<*>,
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
        val baseMeasureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that remeasure requests trigger a remeasure
        remeasureRequesterState.value
        // The size comes straight from the solver result. Placement reuses the same measurer, so
        // it has to follow the performMeasure call above.
        return layout(
            width = baseMeasureResult.width,
            height = baseMeasureResult.height,
            placementBlock = quizEndScreenPlacement(measurer, measurables)
        )
    }
}
