/*
 * Measures the constraint layout's children by handing the incoming constraints, the layout
 * direction, the constraint set and the measurables to the measurer. It then sizes the layout to
 * the result and places children through a placement object. Reading two states during measure
 * links this pass to content recompositions and to remeasure requests.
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

internal class PuzzleStartScreenMeasurePolicy(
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
        contentTracker.value // register as dependency
        // Solves the constraints for these measurables. The width and height of the result become
        // the size of this layout.
        val intrinsicsCache = measurer
            .performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        // The value is discarded. The read alone makes a toggle by PuzzleStartScreenRemeasure run
        // this measure again.
        remeasureRequesterState.value
        return layout(
            width = intrinsicsCache.width,
            height = intrinsicsCache.height,
            placementBlock = PuzzleStartScreenPlacement(
                measurer = measurer,
                measurables = measurables
            )
        )
    }
}
