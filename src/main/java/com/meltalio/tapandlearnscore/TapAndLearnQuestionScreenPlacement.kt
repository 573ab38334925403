/*
 * Acts as the placement block that the measure policy passes to layout(). It runs the Measurer's
 * performLayout on the placement scope to place the measurables with the solution from the
 * preceding measurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/** Placement block that lets the measurer place the measured children. */
internal class TapAndLearnQuestionScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(
        scope: Placeable.PlacementScope
    ) {
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
