/*
 * Measures a constraint layout's children through a Measurer and reports the resulting size, while
 * placement goes to a PerformLayoutAction built from the same measurer and measurables. Reading
 * contentTracker and remeasureRequesterState inside measure subscribes this pass to both states,
 * so toggling the latter, as RemeasureAction does, forces a new measure.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.unit.Constraints

// MeasurePolicy for measure block
class ConstraintLayoutMeasurePolicy(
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
        // read so that content changes invalidate this measure
        contentTracker.value
        // performMeasure solves constraintSet against the incoming constraints, layout direction
        // and optimizationLevel; its width and height become this layout's size.
        val layoutSize = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        // read so that toggling it requests a remeasure
        remeasureRequesterState.value

        // The placement block runs after measuring and works on the same measurer and measurable
        // list.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = PerformLayoutAction(measurer, measurables)
        )
    }
}
