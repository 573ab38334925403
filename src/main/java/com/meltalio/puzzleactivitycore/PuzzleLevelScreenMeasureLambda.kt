/*
 * Placement step of a measure pass that gives the placement scope and the children to the
 * Measurer's performLayout, which places them at their solved positions.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PuzzleLevelScreenMeasureLambda(private val measurer: Measurer, private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(placementScope: Placeable.PlacementScope) {
    with(measurer) { placementScope.performLayout(measurables) }
  }
}
