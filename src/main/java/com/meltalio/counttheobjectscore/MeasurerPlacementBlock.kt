/*
 * Places the children of a Measurer-driven layout by running the measurer's layout step inside the
 * placement scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * performLayout is reached through with(measurer), and it gets the same measurables list that
     * the measure policy passed to performMeasure.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) = with(measurer) { placementScope.performLayout(measurables) };
}
