/*
 * Wraps a Measurer and its measurables as a placement lambda; invoking it inside a placement scope
 * runs the measurer's performLayout on those measurables.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class FindTheObjectsStartScreenPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
