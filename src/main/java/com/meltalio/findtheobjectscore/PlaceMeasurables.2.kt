/*
 * Placement block passed to layout(). It asks the measurer to position the measurables using the
 * solution from the preceding performMeasure call.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlaceMeasurables(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
