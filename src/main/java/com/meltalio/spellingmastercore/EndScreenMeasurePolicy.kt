/*
 * Measures the constraint layout by passing the constraints, layout direction, inline constraint
 * set, children and optimization level to the measurer. It then lays out at the returned size,
 * with a placement block that asks the same measurer to place the children. Reading the two states
 * inside measure ties remeasurement to content writes and to toggles of remeasureRequesterState.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measure policy of the end screen's constraint layout.
 */
internal class EndScreenMeasurePolicy(
  private val contentTracker: MutableState<Unit>,
  private val measurer: Measurer,
  private val constraintSet: ConstraintSetForInlineDsl,
  private val optimizationLevel: Int,
  private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
  public override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    // Reading these states makes the layout remeasure when they change.
    contentTracker.value
    // The size returned here becomes the layout's width and height unchanged.
    val size: IntSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
    remeasureRequesterState.value
    return layout(size.width, size.height, placementBlock = EndScreenPlacementBlock(measurer, measurables))
  }
}
