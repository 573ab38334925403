/*
 * Measures and places the constraint layout's children. performMeasure solves the constraint set
 * against the incoming constraints, and its size becomes the layout's size. The placement step
 * then calls performLayout on the same measurables.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class MathStartScreenConstraintLayout7(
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
        // Reading these two states inside measure subscribes to them, so a write to contentTracker
        // or remeasureRequesterState triggers a new measure pass.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height
        ) {
            // Placement uses the results of the performMeasure call made just above.
            with(measurer) { performLayout(measurables) }
        }
    }
}
