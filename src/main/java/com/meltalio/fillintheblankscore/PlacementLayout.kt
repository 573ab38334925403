/*
 * Placement block for a layout call that runs the measurer's performLayout on its measurables. It
 * expects those same measurables to have already been measured.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class PlacementLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
    ) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
