/*
 * Places the measured children of a ConstraintLayout by having the stored Measurer lay out the
 * stored measurables.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class MatchTheFollowingsConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    /**
     * With measurer as receiver, performLayout is called as an extension on this placement scope.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        // Place the children.
        with(measurer) { scope.performLayout(measurables) }
    }
}
