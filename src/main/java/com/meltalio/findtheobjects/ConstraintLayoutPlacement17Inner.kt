/*
 * A placement block that hands the placement scope and its measurables to the Measurer's
 * performLayout, which places each child where measuring put it.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class ConstraintLayoutPlacement17Inner(private val measurer: Measurer, private val measurables: List<Measurable>) :
    Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
