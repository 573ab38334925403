/*
 * Adapts a Measurer to a placement lambda, so a layout's placement block can hand its scope and
 * the stored list of measurables to performLayout.
 */
package com.meltalio.triviafuncore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class TriviaFunStartScreenPlacement (
        private val measurer: Measurer,
        private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Places the same measurables the preceding performMeasure solved.
     */
    override fun invoke(scope: Placeable.PlacementScope) { with(measurer) { scope.performLayout(measurables) } }
}
