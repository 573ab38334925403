/*
 * Measures the layout's children by passing the constraints, layout direction, inline constraint
 * set and optimization level to the Measurer. It sizes the layout from the result and places the
 * children with ConstraintLayoutPlacement. It reads contentTracker and remeasureRequesterState, so
 * changes to either state trigger a new measure pass.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads so that content changes and remeasure requests trigger a new measure pass
        contentTracker.value
        // performMeasure computes the child sizes, and the returned size becomes the layout's own
        // width and height.
        val layoutSize = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        // Any write to this flag, including one that flips it back, makes the measure run again.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
