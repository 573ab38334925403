/*
 * Runs the Measurer's layout step in the placement pass, positioning the measurables that were
 * measured earlier.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacementLambda (
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope that needs the measurer as receiver,
        // which is why this call sits inside with.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
