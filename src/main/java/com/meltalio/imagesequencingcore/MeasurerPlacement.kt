/*
 * Placement block that passes the measured children to the Measurer's performLayout, which places
 * them according to the layout the measurer solved.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MeasurerPlacement(private val measurer: Measurer,
                        private val measurables:List<Measurable>
):(Placeable.PlacementScope)->Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
