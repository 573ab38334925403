/*
 * Places children during layout, using positions the measurer has already computed.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement code for the measure policy of [androidx.constraintlayout.compose.ConstraintLayout]
 **/
internal class PlacementAction(
    val measurer: Measurer,
    val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        // The measurer must already have measured these measurables.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
