/*
 * Places children by delegating to the measurer's performLayout over the measurables captured at
 * construction, serving as a layout's placement block.
 */
package CardUtils

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class LeaderBoardListCardsPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
