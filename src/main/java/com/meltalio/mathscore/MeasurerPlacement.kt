/*
 * Placement callback that delegates to the Measurer's performLayout with the stored measurables.
 * It can run only where a Placeable.PlacementScope is supplied, during a layout's placement step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // use the measurer so the measurables are placed
        with(measurer) { scope.performLayout(
            measurables,
        ) }
    }
}
