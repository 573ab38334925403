/*
 * Measures the constraint layout by handing the incoming constraints, layout direction, constraint
 * set, measurables and optimization level to the Measurer. It then reports the measured size, with
 * a ConstraintLayoutPlacement that places the same measurables. Because measure reads
 * contentTracker and remeasureRequesterState, this pass depends on both states. A content
 * recomposition or a ConstraintLayoutRemeasure toggle therefore makes measurement run again.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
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
        contentTracker.value // read so that content changes trigger a new measure pass
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        remeasureRequesterState.value // read so that remeasure requests trigger a new measure pass

        return layout(size.width, size.height, placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
