package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement block for one layout pass. It positions the measurables captured at construction, so
 * it is meant for the list it was built with.
 */
internal class MeasurablesPlacement(
    private val measurer: Measurer, // Measurer instance that handles the layout
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    // Overriding the function's invoke method to specify what happens when the function is called
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Call the performLayout method from the measurer, passing the placement scope and the measurables
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
