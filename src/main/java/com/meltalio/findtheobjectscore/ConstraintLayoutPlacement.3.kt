/*
 * Placement block for ConstraintLayoutMeasurePolicy: runs the measurer's performLayout on the same
 * children it just measured, inside the layout's placement scope.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

@PublishedApi
internal class ConstraintLayoutPlacement(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
