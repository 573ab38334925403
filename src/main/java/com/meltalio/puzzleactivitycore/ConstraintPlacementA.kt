/*
 * Placement block built by ConstraintMeasurePolicyA: it has the Measurer position the measurables
 * it solved during measuring, inside the given placement scope.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintPlacementA(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
