/*
 * Adapts placement into a function taking a placement scope, usable as a layout's placement block.
 */
package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

internal class ConstraintLayoutPlacer(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    /**
     * Places the measured children using the measurer's layout.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) brings its performLayout extension into reach for the given placement
        // scope.
        with(measurer) { scope.performLayout(measurables) }
    }
}
