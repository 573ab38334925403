/*
 * A placement block built by ConstraintMeasurePolicy. Inside the placement scope, the Measurer
 * places the measurables it has just measured.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PerformLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeable: Placeable.PlacementScope) {
        with(measurer) { placeable.performLayout(measurables) }
    }
}
