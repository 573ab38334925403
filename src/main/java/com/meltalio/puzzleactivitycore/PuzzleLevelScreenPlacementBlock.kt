/*
 * Places the children of a nested layout by calling performLayout on the measurer that measured
 * them.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PuzzleLevelScreenPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    /**
     * This relies on the measurer still holding the results of the preceding performMeasure call
     * in PuzzleLevelScreenMeasurePolicy.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(this.measurer) { placementScope.performLayout(measurables) }
    }

}
