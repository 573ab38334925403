/*
 * Placement step that asks the Measurer to position the given children from its last measurement.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        val measurables = this.measurables
        // The measurer must already have measured these same measurables, or there are no results
        // to place.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
