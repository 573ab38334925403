/*
 * Places every child during the placement phase by calling performLayout on the measurer with the
 * measurables from the same measure pass. This works only after performMeasure has run on that
 * measurer for those measurables.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class PuzzlePlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }

}
