/*
 * Placement block for ConstraintLayoutMeasurePolicy2: calls the measurer's performLayout on the
 * same children it measured, inside the placement scope.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

@PublishedApi
internal class ConstraintLayoutPlacement2(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
