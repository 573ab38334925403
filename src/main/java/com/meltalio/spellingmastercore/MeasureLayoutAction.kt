/*
 * Placement block that lays out the held measurables through the measurer.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasureLayoutAction constructor(
  private val measurer: Measurer,
  private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(scope: Placeable.PlacementScope) {
    // performLayout is a member extension of Measurer, so it can only be called with the measurer
    // in scope as receiver.
    with(this.measurer) {
      scope.performLayout(
        this@MeasureLayoutAction.measurables
      )
    }
  }
}
