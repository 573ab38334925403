/*
 * Places the children that the Measurer has already measured, inside the placement scope passed to
 * invoke.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class CountTheObjectsPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) };
    }
}
