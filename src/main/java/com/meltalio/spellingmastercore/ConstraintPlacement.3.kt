/*
 * Places the measurables by running the Measurer's performLayout inside the given PlacementScope;
 * it relies on performMeasure having already run on the same Measurer.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintPlacement(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(
        placementScope: Placeable.PlacementScope
    ) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
