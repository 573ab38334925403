/*
 * Placement lambda that hands a fixed list of measurables to the Measurer, so it places them in
 * the layout it has already solved.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class PlaceMeasurables(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension in Measurer's scope, so with(measurer) is needed to call
        // it on the placement scope.
        with(measurer) { scope.performLayout(measurables) }
    }
}
