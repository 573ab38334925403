/*
 * Runs the measurer's layout for the given measurables inside a placement scope. with(measurer) is
 * needed because performLayout is declared on Measurer as a PlacementScope extension.
 */
package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) :  Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
