/*
 * Placement block that runs the Measurer's performLayout on the stored children inside the
 * placement scope it is given.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PerformLayoutLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is called as an extension on the placement scope, so it needs the measurer
        // as receiver.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
