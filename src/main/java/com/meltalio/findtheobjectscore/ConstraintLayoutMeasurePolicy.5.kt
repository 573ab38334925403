/*
 * Measures and places ConstraintLayout children in Compose. The measurer solves the constraint set
 * against the incoming constraints, then the layout places the children at the solved size. Two
 * observed states make this policy run again when they change.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
      private val contentTracker: MutableState<Int>,
      private val measurer: Measurer,
      private val constraintSet: ConstraintSetForInlineDsl,
      private val optimizationLevel: Int,
      private val remeasureRequesterState: MutableState<Boolean>,
  ): MeasurePolicy {

      override fun MeasureScope.measure(
          measurables: List<Measurable>,
          constraints: Constraints
      ): MeasureResult {
          // Read in measure so that content changes cause a remeasure
          contentTracker.value
          // Must run before the placement block below, because performLayout places the children
          // from this solve.
          val size = measurer.performMeasure(
              constraints,
              layoutDirection,
              constraintSet,
              measurables,
              optimizationLevel
          )
          // Read in measure so that this state read causes a relayout
          remeasureRequesterState.value

          // The layout takes the solved width and height unchanged.
          return layout(size.width, size.height) { with(measurer) { performLayout(measurables) } }
      }
  }
