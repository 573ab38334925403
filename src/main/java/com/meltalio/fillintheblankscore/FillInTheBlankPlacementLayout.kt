/*
 * Wraps a Measurer as a placement lambda: when it is invoked with a PlacementScope, the measurer
 * places the stored measurables through performLayout.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class FillInTheBlankPlacementLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(this.measurer) { scope.performLayout(measurables) }
    }
}
