/*
 * Placement step for the end screen's layout: it hands the measured children to the Measurer's
 * performLayout, run within the given placement scope.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class TriviaFunEndScreenConstraintLayoutPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
       with(measurer) { scope.performLayout(measurables) }
    }
}
