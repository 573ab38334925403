package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement step for the ConstraintLayout in portrait.
 * @property measurer the measurer of the ConstraintLayout tree.
 * @property measurables the measurables of the ConstraintLayout tree.
 */
internal class GracePeriodPortraitLayoutAction(private val measurer: Measurer, private val measurables: List<Measurable>): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Placement is delegated to the measurer. The measurables list is captured at
        // construction, so changed children need a new action.
        with(measurer) { scope.performLayout(measurables) }
    }
}
