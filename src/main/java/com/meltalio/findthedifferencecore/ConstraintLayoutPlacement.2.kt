/*
 * The placement block for the layout, which places each measurable at the position the Measurer
 * solved during the preceding measure pass.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Placeable

internal class ConstraintLayoutPlacement(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, so it needs
        // the measurer as receiver.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
