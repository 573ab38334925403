/*
 * Measures a constraint layout by handing all children and the incoming constraints to a shared
 * Measurer. It then reports the size the Measurer computed and supplies a PerformLayoutBlock that
 * places the same measurables.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content changes trigger a remeasure
        contentTracker.value
        // The Measurer solves the constraint set against these measurables and keeps the result.
        // The placement block built below relies on that result, so this call must run before
        // placement.
        val size = measurer.performMeasure(
            constraints = constraints,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
            layoutDirection = this.layoutDirection
        )
        // Read so that remeasure requests are observed
        remeasureRequesterState.value
        return layout(size.width, size.height, placementBlock = PerformLayoutBlock(measurer, measurables))
    }
}
