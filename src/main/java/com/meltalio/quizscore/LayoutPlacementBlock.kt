/*
 * Placement lambda that runs the Measurer's performLayout on the captured measurables within the
 * given PlacementScope.
 */
package com.meltalio.quizscore

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the measured children with the [Measurer].
 */
internal class LayoutPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension of Measurer, so with(measurer) is needed to call it.
        with(measurer) { scope.performLayout(measurables) }
    }
}
