package com.meltalio.matchthefollowingscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MatchTheFollowingsEndScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Places each measurable where the measurer's last performMeasure put it. It must follow a
     * measure pass over the same list.
     */
    override operator fun invoke(type: Placeable.PlacementScope) {
        with(measurer) { type.performLayout(measurables) }
    }
}
