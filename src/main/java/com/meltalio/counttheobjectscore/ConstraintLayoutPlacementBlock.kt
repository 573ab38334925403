package com.meltalio.counttheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * A lambda that performs the layout of the ConstraintLayout.
 *
 * @param measurer The measurer instance providing layout information.
 * @param measurablesList The list of measurables to be laid out.
 */
@PublishedApi
internal class ConstraintLayoutPlacementBlock(
    private val measurer: Measurer,
    private val measurablesList: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Performs the layout using the measurer and placement scope.
     *
     * @param placementScope The placement scope.
     */
    override fun invoke(
        placementScope: Placeable.PlacementScope
    ) {
        // Placement happens after measurement, so children go where the measurer's latest
        // performMeasure put them for this list.
        with(measurer) { placementScope.performLayout(measurablesList) }
    }
}
