/*
 * Places the measured children at the positions the Measurer worked out in performMeasure, so it
 * must run after that measurement.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/** @suppress */
internal class CountTheObjectsEndScreenConstraintLayout7Placement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
