@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.ForYouScreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/** Places the children of a nested ConstraintLayout at the positions computed by the measurer. */
internal class DailyReadingGoalSetPlacementBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Places each child where the measurer's last performMeasure put it. This must run after
     * measuring the same measurables list.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
