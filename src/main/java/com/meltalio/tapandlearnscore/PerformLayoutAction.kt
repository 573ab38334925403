/*
 * Places the measurables within the given placement scope through the measurer's performLayout. It
 * runs as the placement block after the same measurer's performMeasure in
 * ConstraintLayoutMeasurePolicy.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PerformLayoutAction(private val measurer: Measurer, private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope,Unit> {
    public override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
