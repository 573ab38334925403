/*
 * This is the placement step of the measure result: after measuring, it asks the same Measurer to
 * place every measurable within the given placement scope.
 */
package com.example.whatisthiscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class MeasurePlacementBlock12(
    private val internalMeasurer: Measurer,
    private val measurables: List<Measurable>
): Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(internalMeasurer) { scope.performLayout(measurables) }
    }
}
