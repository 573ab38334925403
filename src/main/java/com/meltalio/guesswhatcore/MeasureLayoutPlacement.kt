/*
 * Places a ConstraintLayout's children by running the measurer's performLayout on the given
 * measurables inside the placement scope. It is meant to be passed as the placement block of a
 * layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.meltalio.guesswhatcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MeasureLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is an extension on the placement scope that is reached through the
            // measurer, which is why the call is wrapped in with(measurer).
            scope.performLayout(
                measurables
            )
        }

    }
}
