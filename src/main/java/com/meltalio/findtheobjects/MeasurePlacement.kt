package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement block used by the MeasurePolicy to define the placement behavior of UI elements.
 *
 * @param measurer An object responsible for measuring and placing UI elements in the layout.
 * @param measurables A list of `Measurable` objects representing the UI components to be measured and placed.
 */
internal class MeasurePlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Method for specifying the placement behavior of the UI elements.
     * This method delegates the actual placement logic to the provided `measurer`.
     *
     * @param scope The scope in which the placement logic is executed.
     */
    override fun invoke(scope: Placeable.PlacementScope) = with(measurer) {
        // performLayout is a Measurer extension on PlacementScope, hence the with(measurer). It
        // places measurables at positions computed by performMeasure, so it depends on measure
        // having run first with the same list.
        scope.performLayout(measurables)
    }
}
