/*
 * Places the children during layout by having the Measurer position the measurables according to
 * the solution it computed in the preceding measure pass.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class PlacementLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        with(measurer) { p1.performLayout(measurables) }
    }
}
