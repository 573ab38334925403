/*
 * Placement block returned from measure. It has the Measurer place the measurables using the
 * layout it solved in the preceding measure pass.
 */
package com.meltalio.quizscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

import androidx.compose.ui.layout.Measurable

internal class MeasureLayoutLambda(private val measurer: Measurer, private val measurables: List<Measurable>) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
