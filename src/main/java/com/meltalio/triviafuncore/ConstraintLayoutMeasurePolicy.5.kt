/*
 * Measure policy that hands all children to the Measurer with the given constraint set and
 * optimization level. It then lays out at the size the Measurer reports and places the children
 * through ConstraintLayoutPlacement.
 */
package com.meltalio.triviafuncore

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
    private val remeasureRequester: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading these states inside measure means a change to either of them triggers a new
        // measure pass.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // Read only to subscribe; the value itself is unused.
        remeasureRequester.value
        return layout(measureResult.width, measureResult.height,
            placementBlock = ConstraintLayoutPlacement(measurer, measurables))
    }
}
