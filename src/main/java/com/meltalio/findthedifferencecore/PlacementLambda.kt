package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Keeps reference to the [measurer] so it can call performLayout as a lambda.
 */
internal class PlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, so it needs
        // the measurer as receiver.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
