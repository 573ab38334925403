/*
 * Measures and places ConstraintLayout children by handing the work to a Measurer. performMeasure
 * solves the constraint set for the incoming constraints, layout direction and optimization level.
 * The result size becomes the layout size, and performLayout then places the same measurables.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class MathQuestionMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private  val remeasureRequesterState : MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // The states are read inside the measure block so that a change to them
        // makes the measure run again.
        contentTracker.value
        val size: IntSize = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This state is read after measuring but still inside measure, so writing it asks for a
        // new measure pass.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement relies on the results of the performMeasure call above, so it must follow
            // that call.
            with(measurer) { performLayout(measurables) }
        }
    }

}
