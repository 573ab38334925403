/*
 * Measure policy for a constraint layout built with the inline DSL. The Measurer sizes the layout
 * from the incoming constraints, layout direction, constraint set and optimization level.
 * PerformLayoutLambda then places the children. Because measure reads contentTracker and
 * remeasureRequesterState, a write to either, as done by the content lambda and
 * RemeasureRequestLambda, triggers a new measurement.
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

internal class InlineConstraintMeasurePolicy(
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
        // Reading these states makes measurement run again when they change.
        contentTracker.value
        // Returns the size of the whole layout, which becomes the reported width and height below.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        remeasureRequesterState.value

        // Placement is passed as a block and runs later, in the placement phase.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = PerformLayoutLambda(measurer, measurables)
        )
    }
}
