/*
 * Places children that the Measurer has already solved, by handing the measurables to its
 * performLayout inside the given placement scope.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

data class MeasureLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(scope:Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
