/*
 * Places the children in the layout phase, using the measurer that measured them.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// Places the measured children through the measurer.
class ConstraintLayoutPlacement2(private val measurer: Measurer, private val measurables: List<Measurable>) :
    Function1<Placeable.PlacementScope, Unit> {
            
    /**
     * with(measurer) brings Measurer's PlacementScope extension performLayout into reach.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) =
        with(measurer) { placementScope.performLayout(measurables) }
}
