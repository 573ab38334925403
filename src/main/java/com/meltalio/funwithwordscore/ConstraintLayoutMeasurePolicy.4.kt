/*
 * Measures and places the children of a constraint layout through a Measurer. It reads
 * contentTracker and remeasureRequesterState so that writes to either bring measurement back.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    val contentTracker:  MutableState<Unit>,
    val measurer: Measurer,
  val constraintSet:  ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState:MutableState<Boolean>
): MeasurePolicy  {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measurement to content and remeasure changes.
        val contentTracker = contentTracker.value

        // The solver sizes the layout from the incoming constraints, layout direction, constraint
        // set and optimization level.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        val remeasureRequesterState = remeasureRequesterState.value
        return layout( layoutSize.width, layoutSize.height ) {
            // Placement reuses the positions that performMeasure just solved.
            with(measurer) { performLayout(measurables) }
        }
    }


}
