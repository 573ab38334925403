/*
 * Placement step for the end screen's constraint layout: inside the placement scope, the Measurer
 * positions the given measurables from its already computed layout, so measuring must come before
 * invoke.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class FindTheObjectsEndScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {

  public override fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) {
      scope.performLayout(measurables)
    }
  }
}
