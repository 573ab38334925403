/*
 * Places the children using the shared Measurer. DrawYourDoodleEndScreenMeasurePolicy creates this
 * block right after performMeasure, so the positions come from that same measure pass.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class DrawYourDoodleEndScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
