/*
 * Places the measured children by calling the measurer's performLayout with the placement scope as
 * receiver and the captured measurables as the argument.
 */
package com.example.whatisthiscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(
  private val measurer: Measurer,
  private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) { scope.performLayout(measurables) }
  }
}
