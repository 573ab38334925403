/*
 * Measures the constraint layout by handing the children and incoming constraints to the measurer.
 * The measurer solves the constraint set and returns the layout size. The placement object then
 * positions the children from that same measurer's result. Reading contentTracker and
 * remeasureRequesterState during the measure pass makes the pass rerun when the content writes the
 * tracker or when the remeasure callback flips the flag.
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

internal class SpellItOutEndScreenConstraintLayoutMeasurePolicy(
    @Suppress("AutoBoxing") val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    @Suppress("AutoBoxing") val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading these states subscribes the measure pass to content and remeasure requests
        contentTracker.value
        // performMeasure returns the solved width and height, and these become the layout's own
        // size.
        val size = with(measurer) {
            performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )
        }
        // Any read during measure subscribes the pass, so reading this after performMeasure works
        // as well as reading it before.
        remeasureRequesterState.value

        // Placement must receive the same measurables list that was just measured.
        return layout(size.width, size.height, placementBlock = SpellItOutEndScreenConstraintLayoutPlacement(measurer, measurables))
    }
}
