/*
 * Placement lambda for a layout. It runs the measurer's performLayout inside the placement scope,
 * so children are placed using the positions the measurer computed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.matchthefollowingscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PerformLayoutPlacement(private val measurer: Measurer, private val measurables: MutableList<Measurable>): Function1<Placeable.PlacementScope,Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }

}
