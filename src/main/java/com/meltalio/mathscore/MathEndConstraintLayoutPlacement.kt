/*
 * Wraps the placement step: given a placement scope, the stored Measurer lays out the stored
 * measurables through its performLayout extension.
 */
package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MathEndConstraintLayoutPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
