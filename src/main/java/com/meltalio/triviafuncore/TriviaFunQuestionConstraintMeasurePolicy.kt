/*
 * Measures and places a constraint layout's children through a shared Measurer and the inline
 * constraint set. It reads contentTracker and remeasureRequester, which the content and the
 * remeasure request write. A change to either of these states therefore invalidates this
 * measurement.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class TriviaFunQuestionConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        contentTracker.value // read so that recomposing the content triggers a remeasure

        // This solves the constraints for the incoming bounds and layout direction, and the
        // returned width and height size the layout.
        val measureResult =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )

        remeasureRequester.value // read so that a remeasure request triggers a remeasure

        return layout(measureResult.width, measureResult.height) {
            // Placement uses the results of the performMeasure call above, so it has to follow
            // that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
