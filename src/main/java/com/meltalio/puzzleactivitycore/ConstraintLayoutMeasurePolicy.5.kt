/*
 * Measures a constraint layout's children through a shared Measurer and returns a layout of the
 * size it computes. Two MutableState values are read during measurement, so writing to either one
 * invalidates this policy. The toggle that flips the remeasure requester is one such writer. The
 * same Measurer and measurables are then handed to the placement block, so placement depends on
 * this measure pass having run first.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

@Suppress("SpellCheckingInspection")
public class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>
) : MeasurePolicy {
  override fun MeasureScope.measure(
      measurables: List<Measurable>,
      constraints: Constraints
  ): MeasureResult {

    // Read so that a change of the content tracker triggers a remeasure.
    contentTracker.value

    // The size comes from the measurer solving the constraint set against the incoming
    // constraints, the layout direction and the optimization level.
    val layoutSize: IntSize =
        measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
    // Read so that a remeasure request triggers a remeasure.
    remeasureRequesterState.value
    return layout(layoutSize.width, layoutSize.height, ConstraintPlacementBlock(measurer, measurables))
  }
}
