/*
 * Placement block that runs the measurer's performLayout on the stored measurables in the supplied
 * placement scope, matching the layout block in ConstraintMeasurePolicy.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintPlacementAction(private val measurer:Measurer,val measurables:List<Measurable>):(Placeable.PlacementScope)->Unit{
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
