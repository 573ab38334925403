/*
 * Placement block that runs the measurer's performLayout on the stored measurables, positioning
 * them from the result of the measure pass that built this block.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlaceMeasurables(private val measurer: Measurer, private val measurables: List<Measurable>) :
        (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
