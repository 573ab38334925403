/*
 * Measures and places the children of a constraint layout. Measure hands the incoming constraints,
 * the layout direction and the constraint set to the measurer, which returns the container size.
 * The placement block then lets the same measurer position each child. Reading both state values
 * inside measure ties the pass to them, so writing either one, for example by flipping the
 * boolean, schedules another measure.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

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
        // Read the states so that changes to them trigger a new measure pass
        contentTracker.value
        val size =
                measurer.performMeasure(
                        constraints,
                        layoutDirection,
                        constraintSet as ConstraintSet,
                        measurables,
                        optimizationLevel
                )
        remeasureRequesterState.value
        // The placement block runs later, in the layout phase, and reuses the measurables that
        // were measured above.
        return layout(
                size.width,
                size.height,
                placementBlock = PlaceMeasurables(measurer, measurables),
        )
    }
}
