/*
 * Placement block that hands the measured children to the Measurer's performLayout, which places
 * them using the results of the preceding measure pass.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class ConstraintLayoutPerformLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {

        with(measurer) { scope.performLayout(measurables) }
    }
}
