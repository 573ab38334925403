/*
 * Places the children during the placement phase by running the Measurer's performLayout on the
 * same list that was measured.
 */
package torvelix.UiScreens

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacement2(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(
        scope: Placeable.PlacementScope,
    ) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
