/*
 * Places children during layout by running the measurer's performLayout within the given placement
 * scope, on the measurables captured when this object was built.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurablesPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
