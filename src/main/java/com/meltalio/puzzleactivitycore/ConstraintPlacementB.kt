/*
 * Placement lambda for ConstraintMeasurePolicyB: within the placement scope, the shared Measurer
 * lays out the measurables from its latest measure pass.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class ConstraintPlacementB(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
