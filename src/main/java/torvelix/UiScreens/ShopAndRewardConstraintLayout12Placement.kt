/*
 * Places the measured children by passing the placement scope and the measurables to the
 * Measurer's performLayout, which relies on the results of the preceding measure pass.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.Measurer

internal class ShopAndRewardConstraintLayout12Placement(
    private val measurer: Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
