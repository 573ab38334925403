/*
 * Wraps the placement step of a layout. When invoked inside a placement scope, it lets the
 * Measurer place the given measurables using its measurement.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class MeasurerPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
