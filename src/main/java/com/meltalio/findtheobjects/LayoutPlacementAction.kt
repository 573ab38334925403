/*
 * Placement block that calls performLayout on the Measurer for the given measurables within the
 * placement scope. ConstraintLayoutMeasurePolicy creates it after measuring, using the same
 * Measurer and measurables.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class LayoutPlacementAction(
    private val measurer: Measurer,
    private val measurables: List<@JvmSuppressWildcards Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
