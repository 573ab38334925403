/*
 * Serves as the placement block that the measure policy returns, having the shared measurer lay
 * out and place the same measurables it has just measured.
 */
package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MathEndScreenMeasureLayoutBlock(
    val measurer: Measurer,
    val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(
                measurables = measurables
            )
        }
    }
}
