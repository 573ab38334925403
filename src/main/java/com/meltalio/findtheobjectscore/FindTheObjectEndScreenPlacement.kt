/*
 * Delegates a layout's placement pass to a Measurer, invoking it with the stored measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

public class FindTheObjectEndScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) :
    Function1<Placeable.PlacementScope, Unit> {
    public override operator fun invoke(scope: Placeable.PlacementScope) {
        // with brings the measurer into scope so its member extension performLayout can be called
        // on the PlacementScope receiver.
        with(this.measurer) {
            scope.performLayout(measurables);
        }
    }
}
