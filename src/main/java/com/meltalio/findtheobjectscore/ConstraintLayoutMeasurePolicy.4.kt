/*
 * Measure policy for a constraint layout. Each pass has the measurer solve the constraint set
 * against the incoming constraints and layout direction, reports the solved size, and places
 * children through PlaceMeasurables. Reading two states inside the pass makes a change to either
 * one rerun measure.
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
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Call state read to ensure this measure block is triggered
        // each time the content tracker is updated
        contentTracker.value

        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet = constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading this flag makes each flip by RemeasureRequest trigger a fresh measure pass.
        remeasureRequesterState.value
        return layout(measureResult.width, measureResult.height, placementBlock = PlaceMeasurables(measurer, measurables))
    }
}
