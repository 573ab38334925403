package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement step for the ConstraintLayout in landscape.
 * @property measurer the measurer of the ConstraintLayout tree.
 * @property measurables the measurables of the ConstraintLayout tree.
 */
internal class GracePeriodLandscapeLayoutAction(private val measurer: Measurer, private val measurables: List<Measurable>): (Placeable.PlacementScope) -> Unit {
    /**
     * Lays out the [Measurer] with the given scope and the collection of [measurables].
     * @param scope an instance of a [Placeable.PlacementScope]
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        // All placement is delegated to the measurer. The measurables list is fixed when the
        // action is built, so changed children need a new action.
        with(measurer) { scope.performLayout(measurables) }
    }
}
