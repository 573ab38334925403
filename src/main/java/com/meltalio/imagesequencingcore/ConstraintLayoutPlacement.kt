/*
 * Placement block that, when invoked inside a placement scope, has the measurer lay out the given
 * measurables. It should run after performMeasure has measured them.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(
    val measurer: Measurer,
    val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }
}
