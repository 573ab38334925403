/*
 * Adapts the ConstraintLayout Measurer to a placement lambda, so a layout's placement phase can
 * pass its measured children to it.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MeasurerPlacement(
    private val measurer: Measurer,
    private val measurables:List<Measurable>)
    : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, which is why
        // the with block is needed to call it.
        with(measurer) { scope.performLayout(measurables) }
    }
}
