/*
 * Builds the layout's measure policy: reading contentTracker and remeasureRequesterState inside it
 * makes any write to either rerun measurement, the measurer solves sizes from the constraint set,
 * and placement reuses that solve.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * MeasurePolicy specific for the ConstraintLayout layout.
 */
inline fun ConstraintLayoutMeasurePolicy(
  contentTracker: MutableState<Unit>,
  measurer: Measurer,
  constraintSet: ConstraintSetForInlineDsl,
  optimizationLevel: Int,
  remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy = MeasurePolicy { measurables, constraints ->
  contentTracker.value // Subscribe to updates
  val size = with(measurer) {
    performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
  }
  remeasureRequesterState.value // Subscribe to remeasure updates
  // The layout takes exactly the size returned by performMeasure.
  layout(size.width, size.height) {
    with(measurer) {
      performLayout(measurables)
    }
  }
}
