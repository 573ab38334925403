/*
 * Measure policy for a constraint layout. It reads the content tracker and the remeasure flag so
 * that a change to either triggers a new measure. The measurer then sizes the children against the
 * incoming constraints and constraint set and returns the size for the layout. Placement is
 * deferred to PerformLayoutAction, which places the same measurables through the measurer.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
  private val contentTracker: MutableState<Unit>,
  private val measurer: Measurer,
  private val constraintSet: ConstraintSetForInlineDsl,
  private val optimizationLevel: Int,
  private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints):
      MeasureResult {
    // Reading the states subscribes this measurement to their changes.
    contentTracker.value
    // performMeasure returns the layout's own size. For example, an IntSize of 300x120 becomes
    // layout(300, 120).
    return measurer.performMeasure(
      constraints = constraints, layoutDirection = layoutDirection, constraintSet = constraintSet,
      measurables = measurables, optimizationLevel = optimizationLevel).let {
      val declaredSize: IntSize = it
      // The flag's value is never used; any flip invalidates this measurement, even when the
      // constraints and children are unchanged.
      remeasureRequesterState.value
      layout(width = declaredSize.width, height = declaredSize.height, placementBlock =
          PerformLayoutAction(measurer, measurables))}
  }
}
