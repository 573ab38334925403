/*
 * Places children after measurement by running the measurer's performLayout over the stored
 * measurables inside the given placement scope, so it belongs in a layout's placement step with
 * the measurables that were just measured.
 */
package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/** Extracted placement lambda: lets the measurer place the measured children. */
private class PlacementLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            with(scope) {
                performLayout(measurables)
            }
        }
    }
}
