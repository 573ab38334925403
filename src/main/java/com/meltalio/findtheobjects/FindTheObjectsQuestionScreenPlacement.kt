/*
 * Placement step for the constraint layout. When invoked in a placement scope, it hands all
 * positioning of the measurables to the measurer's performLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class FindTheObjectsQuestionScreenPlacement(private val measurer: Measurer,
    private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
  public override operator fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) { scope.performLayout(measurables) }
  }
}
