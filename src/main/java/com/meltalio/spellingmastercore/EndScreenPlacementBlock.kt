/*
 * Places children during layout by calling performLayout on the measurer with the measurables it
 * was built with, and it is created in the measure pass right after performMeasure on that same
 * measurer.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the measured children of the end screen's constraint layout.
 */
internal class EndScreenPlacementBlock(
  private val measurer: Measurer,
  private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
  public override fun invoke(placementScope: Placeable.PlacementScope) {
    with(this.measurer) { placementScope.performLayout(measurables) }
  }
}
