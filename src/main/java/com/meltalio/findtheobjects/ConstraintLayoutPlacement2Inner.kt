/*
 * Places the stored measurables by calling performLayout on the Measurer within the placement
 * scope it receives.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement2Inner(private val measurer: Measurer, private val measurables: List<Measurable>) :
    Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
