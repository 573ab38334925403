/*
 * Placement block that lets the measurer position the measurables it measured, running inside the
 * placement scope the layout passes in.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutPlacement(private val measurer: Measurer, private val measurables: kotlin.collections.List<androidx.compose.ui.layout.Measurable>) : kotlin.jvm.functions.Function1<androidx.compose.ui.layout.Placeable.PlacementScope, kotlin.Unit> {
    override fun invoke(layout: androidx.compose.ui.layout.Placeable.PlacementScope) {
        with(measurer) { layout.performLayout(measurables) }
    }
}
