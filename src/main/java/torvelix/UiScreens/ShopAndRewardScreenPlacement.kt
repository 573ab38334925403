/*
 * Places the children at the positions the measurer solved during measurement, so it must receive
 * the same measurables list that was measured.
 */
package torvelix.UiScreens

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class ShopAndRewardScreenPlacement (
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables) }
    }
}
