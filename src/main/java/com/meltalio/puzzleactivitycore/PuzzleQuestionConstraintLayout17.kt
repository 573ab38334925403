/*
 * Measures the layout's children by passing the incoming constraints, the constraint set and the
 * optimization level to the measurer. It then reports the resulting size and places the children
 * through PuzzleQuestionConstraintLayout17Placement. Two state values are read only so that this
 * policy runs again when the content tracker is written or the remeasure flag flips.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class PuzzleQuestionConstraintLayout17(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    // Read only to subscribe to content changes
    contentTracker.value
    // The size the measurer computes here becomes the layout's own width and height below.
    val size: IntSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
    // Read only to subscribe to remeasure requests
    remeasureRequesterState.value
    return layout(width = size.width, height = size.height, placementBlock = PuzzleQuestionConstraintLayout17Placement(measurer, measurables))
  }
}
