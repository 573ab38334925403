/*
 * Placement block that hands the measurables back to the Measurer, which positions each one from
 * the solved constraints. It must receive the measurer and measurables from the same
 * performMeasure call.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasureLayoutPlacement(
    private val measurer: Measurer, private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
