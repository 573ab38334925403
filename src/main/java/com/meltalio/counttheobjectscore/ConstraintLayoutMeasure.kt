/*
 * Measure policy that sizes a constraint layout by delegating to a Measurer, then places the
 * children through that same Measurer. Reading the two mutable states inside measure makes this
 * pass depend on them, so a change to either one triggers a new measure.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasure(
  private val contentTracker: MutableState<*>,
  private val measurer: Measurer,
  private val constraintSet: ConstraintSetForInlineDsl,
  private val optimizationLevel: Int,
  private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
      measurables: List<Measurable>,
      constraints: Constraints
    ): MeasureResult {
        // The value is discarded; the read alone registers the content tracker as a measure
        // dependency.
        contentTracker.value
        val size =
          measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
          )
        // Read the remeasureRequesterState in measure to force re-measure when we request it
        remeasureRequesterState.value
        // Reports the measured width and height, then places the children with performLayout on
        // the same measurer that measured them.
        return layout(size.width, size.height) { with(measurer) { performLayout(measurables) } }
    }
}
