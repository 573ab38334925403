/*
 * Placement callback that hands the given measurables to the Measurer's performLayout inside the
 * current placement scope, so the Measurer decides where they go.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.constraintlayout.compose.Measurer

internal class PerformLayoutPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
