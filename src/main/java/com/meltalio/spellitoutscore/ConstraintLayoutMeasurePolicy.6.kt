/*
 * Measures the ConstraintLayout children by handing the incoming constraints, layout direction,
 * constraint set and optimization level to the Measurer, then sizes the layout to the result and
 * defers placement to ConstraintLayoutPlacement.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
 override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
  // Reading the states registers them as dependencies of the measure pass.
  contentTracker.value
  val layoutSize: IntSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
  // Read after measuring so that toggling it, as ConstraintLayoutRemeasure does, invalidates this
  // measure and runs it again.
  remeasureRequesterState.value
  // Placement reuses the same measurer and measurables, so it depends on this measure having run
  // first.
  return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
 }
}
