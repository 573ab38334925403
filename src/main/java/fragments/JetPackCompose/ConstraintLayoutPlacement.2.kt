/*
 * Places the measured children of a ConstraintLayout by running the measurer's layout pass inside
 * the given placement scope.
 */
package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // The with block brings the measurer's performLayout, an extension on PlacementScope, into
        // scope.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
