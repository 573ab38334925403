/*
 * Places the children in the placement step by running the Measurer's performLayout on the
 * measurables given at construction.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {
 override fun invoke(scope: Placeable.PlacementScope) {
  with(measurer) {
   scope.performLayout(measurables)
  }
 }
}
