/*
 * Placement block that asks the Measurer to place each measurable at the position worked out
 * during the preceding performMeasure call.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(private val measurer: Measurer,
                                         private val measurables: List<Measurable>
): (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        with(measurer) { p1.performLayout(measurables) }
    }
}
