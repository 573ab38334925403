/*
 * Runs the placement step: after a measure pass, the measurer lays out the measured children
 * inside the given placement scope.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class TapAndLearnEndPlacementBlock(private val measurer: Measurer, private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
