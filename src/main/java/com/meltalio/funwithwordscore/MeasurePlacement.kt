/*
 * Placement block that ConstraintMeasurePolicy passes to layout(): it places the children by
 * calling the measurer's performLayout in the current placement scope. It must receive the same
 * measurer and measurables that the preceding performMeasure used.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class MeasurePlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) {
        scope.performLayout(measurables)
    }
}
