/*
 * Places the measured children during the placement phase by delegating to the measurer's
 * performLayout.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class PerformLayoutBlock(
  private val measurer: Measurer,
  private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
  override operator fun invoke(scope: Placeable.PlacementScope) {
    // with(measurer) brings performLayout, an extension on PlacementScope declared in Measurer,
    // into scope.
    with(measurer) { scope.performLayout(measurables) }
  }
}
