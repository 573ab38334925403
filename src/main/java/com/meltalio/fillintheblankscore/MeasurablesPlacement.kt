package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * A helper class to perform the final placement of measurables.
 *
 * @param measurer The [Measurer] instance holding measurement information.
 * @param measurables The list of subcomposed measurables to be placed.
 */
internal class MeasurablesPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * This delegates the placement logic to the [Measurer] instance.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        // Placement relies on results the measurer stored while measuring, so it should follow a
        // measure pass over this same list.
        with(measurer) { scope.performLayout(measurables) }
    }
}
