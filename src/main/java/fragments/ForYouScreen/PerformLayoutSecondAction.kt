/*
 * Placement block that does the same job as PerformLayoutAction, but it calls performLayout as a
 * measurer-scoped extension on the placement scope.
 */
package fragments.ForYouScreen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PerformLayoutSecondAction(
  private val measurer: Measurer,
  private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
  override fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) { scope.performLayout(measurables) }
  }
}
