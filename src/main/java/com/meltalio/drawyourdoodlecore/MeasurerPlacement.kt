/*
 * Adapts a Measurer into a placement lambda. Invoking it runs the measurer's performLayout on the
 * stored measurables inside the given placement scope.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) =
        with(measurer) { placementScope.performLayout(measurables) }
}
