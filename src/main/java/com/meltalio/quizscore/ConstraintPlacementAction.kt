/*
 * Placement callback that hands positioning of its measurables to the measurer's layout routine
 * within the current placement scope.
 */
package com.meltalio.quizscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintPlacementAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, so it is only
        // callable within this receiver.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
