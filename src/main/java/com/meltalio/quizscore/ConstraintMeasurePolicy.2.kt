/*
 * Measure policy that hands the sizing of all children to the constraint Measurer and sizes itself
 * to the result. Reading contentTracker and remeasureRequesterState during measure subscribes this
 * pass to both. A write from a content lambda or a flag toggle from RemeasureRequestLambda
 * therefore triggers a new measure.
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

internal class ConstraintMeasurePolicy(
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
        // Read to subscribe to content changes
        contentTracker.value
        // Solves the constraints against the incoming Constraints and layout direction. The
        // returned size becomes this layout's own width and height.
        val boxSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read to subscribe to remeasure requests
        remeasureRequesterState.value
        // Placement is deferred to MeasureLayoutLambda, which positions the same measurables using
        // the Measurer's solved results.
        return layout(boxSize.width, boxSize.height, MeasureLayoutLambda(measurer, measurables))
    }
}
