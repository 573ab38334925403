package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places each child where the measurer's last performMeasure put it, so measuring must happen
 * first.
 */
internal class ConstraintLayoutPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {

    /**
     * Lambda that performs the actual placement of each composable based on the ConstraintSet.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
