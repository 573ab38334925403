/*
 * Placement callback that hands the measurables to the measurer's performLayout, called inside
 * with(measurer) because it is declared on PlacementScope within Measurer.
 */
package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
