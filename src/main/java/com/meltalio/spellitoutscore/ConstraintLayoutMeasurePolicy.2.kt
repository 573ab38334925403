/*
 * Measures the children with the Measurer against the inline-DSL constraint set and returns the
 * measured size. Placement is handed to PlaceChildrenAction, which lays out the same measurables.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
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
        // Reading the tracker here subscribes this measure pass to it, so writes from
        // ConstraintLayoutContent re-run measurement.
        contentTracker.value

        // performMeasure solves the constraint set for the incoming constraints and layout
        // direction, and yields the width and height.
        val (width, height) = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Reading this flag makes each toggle by RemeasureRequestAction invalidate the
        // measurement.
        remeasureRequesterState.value

        return layout(width, height, PlaceChildrenAction(
            measurer,
            measurables
        ))
    }
}
