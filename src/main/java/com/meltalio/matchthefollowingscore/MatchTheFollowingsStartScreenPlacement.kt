/*
 * Placement step for the constraint layout: it hands the measured children to the measurer's
 * performLayout inside the placement scope, which positions them.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MatchTheFollowingsStartScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
