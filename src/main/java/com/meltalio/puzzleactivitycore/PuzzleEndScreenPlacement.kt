/*
 * Placement block that hands the measurables to the measurer's performLayout, placing the children
 * where the preceding measure pass computed them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PuzzleEndScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) =
        with(measurer) { placementScope.performLayout(measurables) }
}
