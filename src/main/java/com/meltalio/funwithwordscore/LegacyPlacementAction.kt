/*
 * Placement block that lets the Measurer position the measurables inside the placement scope; it
 * must get the list just measured, which LegacyMeasurePolicy passes to it.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class LegacyPlacementAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
