/*
 * Carries out placement for a measured layout: inside the placement scope it receives, the
 * Measurer lays out the same list of measurables that were measured.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MatchTheFollowingsStartScreenPlacement(private val measurer: Measurer, private val list: List<Measurable>) :
    Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(list) }
    }
}
