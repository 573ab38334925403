/*
 * Placement block given to layout() that asks the Measurer to place the measurables during the
 * placement phase, after its performMeasure call in the same pass.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class PlacementLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
