/*
 * Placement step that the measure policy passes to layout; it positions each child where the
 * measurer computed, so it relies on performMeasure having run on the same measurer.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class PuzzleQuestionConstraintLayout2Placement(private val measurer: Measurer, private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {
  override operator fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) { scope.performLayout(measurables) }
  }
}
