/*
 * Places the start-screen children by handing them to the Measurer's performLayout inside the
 * given placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.whatisthiscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Delegates placement of the measured children to the ConstraintLayout measurer.
 */
internal class WhatIsThisStartScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is an extension on PlacementScope that Measurer declares, so it can
            // only be called inside with(measurer).
            placementScope.performLayout(measurables)
        }
    }
}
