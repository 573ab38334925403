/*
 * Places the measured children during layout by running the measurer's performLayout on the given
 * measurables inside the placement scope.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerPlacementBlock(private val measurer: Measurer, private val layout: List<Measurable>) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(layout) }
    }
}
