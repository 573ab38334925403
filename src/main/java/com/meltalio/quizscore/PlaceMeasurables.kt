/*
 * The measure policy creates this placement block right after performMeasure with the same
 * measurer and list, so placement follows that measure of the same children.
 */
package com.meltalio.quizscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the measured children through the measurer.
 */
internal class PlaceMeasurables(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with (measurer) { placementScope.performLayout(measurables) }
    }
}
