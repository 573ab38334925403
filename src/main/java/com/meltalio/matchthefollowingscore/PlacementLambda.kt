/*
 * Placement block that passes the measurables to performLayout on the measurer, which places them
 * using the results of the preceding performMeasure.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlacementLambda(private val measurer: Measurer, private val measurables: List<Measurable>) : Placeable.PlacementScope.() -> Unit {
    override fun Placeable.PlacementScope.invoke() = with(measurer) { performLayout(measurables) }
}
