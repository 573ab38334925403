/*
 * Measures the children of a constraint layout through a shared Measurer and returns a layout
 * whose placement step gives the same measurables back to that Measurer. During the measure pass
 * it reads two snapshot states, so Compose runs the pass again when the content or the remeasure
 * flag changes.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintMeasurePolicyA(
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
        // State reads subscribe the measure pass to content and remeasure requests
        contentTracker.value
        // Solves the constraint set against the incoming constraints and layout direction, and the
        // size it returns becomes this layout's width and height.
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // This read comes after performMeasure but still counts, because any state read inside the
        // measure block subscribes it.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintPlacementA(measurer, measurables))
    }
}
