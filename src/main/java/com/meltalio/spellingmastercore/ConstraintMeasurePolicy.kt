/*
 * Measures and places ConstraintLayout children by handing the work to a Measurer. It first solves
 * sizes for the given constraints and constraint set, then reports that size as the layout and
 * lets the Measurer position each child.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintMeasurePolicy(
  private val contentTracker: MutableState<Any>,
  private val measurer: Measurer,
  private val constraintSet: ConstraintSetForInlineDsl,
  private val optimizationLevel: Int,
  private val remeasureRequesterState: MutableState<Any>,
) : MeasurePolicy {
  // Both states are read so that changes to them trigger a new measure pass.
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ) = contentTracker.value.let {

    // Solves the constraint set against the incoming constraints, layout direction and
    // optimization level, and returns the container's size.
    val layoutSize = measurer.performMeasure(
      constraints,
      layoutDirection,
      constraintSet,
      measurables,
      optimizationLevel
    )

    remeasureRequesterState.value.let {
      layout(
        layoutSize.width,
        layoutSize.height
      ) {
        // Runs inside the layout block, so children are placed only after the measure above has
        // run.
        with(measurer) { performLayout(measurables) }
      }
    }
  }
}
