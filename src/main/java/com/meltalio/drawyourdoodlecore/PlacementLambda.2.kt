/*
 * A placement block that positions the measured children by delegating to the Measurer's
 * performLayout inside the given placement scope.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> kotlin.Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
