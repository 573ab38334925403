/*
 * Wraps a Measurer and its measurables as a placement function, so the measurer's performLayout
 * runs inside whatever placement scope invokes it.
 */
package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal data class ConstraintPlacer(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
