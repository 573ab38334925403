/*
 * Wraps the Measurer's layout step as a placement lambda, so invoking it with a PlacementScope
 * places the given measurables.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PerformLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared inside Measurer, so it needs
        // both receivers, supplied by with and scope.
        with(measurer) { scope.performLayout(measurables) }
    }
}
