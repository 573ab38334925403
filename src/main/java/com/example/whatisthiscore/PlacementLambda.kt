/*
 * Placement step that asks a constraint-layout Measurer to position the given measurables. The
 * file-level suppressions let this code reach library members that are not otherwise visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.whatisthiscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlacementLambda(private val measurer: Measurer, private val measurables: List<Measurable>): Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is called as a Measurer member extension, so it can only be called inside
        // this receiver block.
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }
}
