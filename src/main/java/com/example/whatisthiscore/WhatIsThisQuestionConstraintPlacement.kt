/*
 * Placement block that has the measurer position each measurable using the results of its earlier
 * performMeasure call. It must therefore run after measuring, with the same list.
 */
package com.example.whatisthiscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class WhatIsThisQuestionConstraintPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
