/*
 * Placement block that puts each child at the position the Measurer computed. It must use the same
 * measurables list that performMeasure measured.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class EndScreenPlacement(private val measurer: Measurer,
                         private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
