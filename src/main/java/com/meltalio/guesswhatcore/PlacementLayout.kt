/*
 * Placement lambda that positions the given measurables by delegating to the Measurer inside the
 * placement scope it receives.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlacementLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) brings performLayout into scope as an extension on PlacementScope.
        with(measurer) { scope.performLayout(measurables) }
    }
}
