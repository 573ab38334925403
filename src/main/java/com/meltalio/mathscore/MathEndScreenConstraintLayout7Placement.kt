/*
 * Places the constraint layout's children through the Measurer's performLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MathEndScreenConstraintLayout7Placement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared within Measurer, so it can only
        // be called inside with(measurer).
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }
}
