/*
 * Measure policy for the start screen's ConstraintLayout. It passes the constraints, layout
 * direction, constraint set and children to the Measurer, sizes the layout to the result, and
 * places the children with TriviaFunStartScreenPlacement using the same measurer.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class TriviaFunStartScreenConstraintLayout7 (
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
        var intSize : IntSize
        // Track the content recomposition.
        contentTracker.value
        // performMeasure solves the constraint set against the incoming constraints and returns
        // the size this layout takes.
        intSize =
                measurer.performMeasure(
                        constraints,
                        layoutDirection,
                        constraintSet,
                        measurables,
                        optimizationLevel
                )

        // Reading this state inside measure subscribes the pass to it, so toggling the flag forces
        // a new measure even when nothing else changed.
        remeasureRequesterState.value
        return layout(intSize.width, intSize.height, TriviaFunStartScreenPlacement(measurer, measurables))
    }

}
