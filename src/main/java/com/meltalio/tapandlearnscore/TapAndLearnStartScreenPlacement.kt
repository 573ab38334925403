/*
 * Places the measured children by running the measurer's performLayout on the given measurables
 * inside the placement scope, so positions come from the measurer's constraints.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class TapAndLearnStartScreenPlacement(private val measurer: Measurer,private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {
override fun invoke(scope: Placeable.PlacementScope) {
                with(measurer) {
                    scope.performLayout(measurables)
                }
            }
}
