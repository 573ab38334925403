/*
 * Placement block that ConstraintMeasurePolicy passes to layout; it places the measurables using
 * results the measurer computed in performMeasure, so it depends on that measure running first.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PerformPlacement(private val measurer:Measurer,private val measurables:List<Measurable>) :
    Function1<Placeable.PlacementScope, Unit> {
    public override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }

}
