/*
 * Places ConstraintLayout children by asking the Measurer to lay out the measurables inside the
 * given placement scope, after the measure pass has solved their positions.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

 internal class LayoutPlacer(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
     override fun invoke(scope: Placeable.PlacementScope): Unit =
         with(measurer) {
             scope.performLayout(
                 measurables = measurables
             )
         }
}
