/*
 * Places the measured children as a placement block, delegating to the Measurer's performLayout
 * with the given scope as receiver.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class FindTheObjectsStartScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        // Expects performMeasure to have run first, since it uses that pass's results.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
