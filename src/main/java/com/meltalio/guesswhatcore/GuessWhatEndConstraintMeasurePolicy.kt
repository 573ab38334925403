/*
 * Measures the constraint layout. It reads contentTracker and remeasureRequesterState so that
 * changes to either invalidate this measurement. It hands constraints, layout direction, the
 * constraint set, the children and the optimization level to the measurer, then reports the
 * resulting size. Placing the children is left to a GuessWhatEndConstraintPlacement that uses the
 * same measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class GuessWhatEndConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading these states makes the layout re-measure when they change
        contentTracker.value
        // The measurer solves the constraints and stores each child's result, and placement later
        // reads those results.
        val performMeasure = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // GuessWhatEndConstraintRemeasure toggles this state, so reading it here causes a forced
        // re-measure.
        remeasureRequesterState.value
        val width = performMeasure.width
        val height = performMeasure.height
        val placement =
            GuessWhatEndConstraintPlacement(
                measurer,
                measurables
            )
        // The placement object runs later, in the placement phase.
        return layout(width, height, placementBlock = placement)
    }
}
