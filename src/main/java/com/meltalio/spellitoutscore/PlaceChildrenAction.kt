/*
 * Placement callback used by layout() that places the measured children using the measurer's
 * solved positions.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlaceChildrenAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) :  (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension of Measurer, so it needs the measurer as receiver.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
