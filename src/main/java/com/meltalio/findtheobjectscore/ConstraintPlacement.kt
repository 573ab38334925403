/*
 * Placement block that positions the children from the layout the Measurer computed during the
 * preceding measure pass.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintPlacement constructor(private val measurer: Measurer,
                                             private val measurables: List<Measurable>) :
    Function1<Placeable.PlacementScope, Unit> {
    public override fun invoke(scope: Placeable.PlacementScope) {
        // Must follow performMeasure on the same Measurer and measurable list.
        with(measurer) { scope.performLayout(measurables) }
    }
}
