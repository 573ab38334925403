/*
 * Measures the same way as ConstraintMeasurePolicy, but placement goes through
 * LegacyPlacementAction; the two state reads let content recomposition and remeasure requests
 * invalidate this pass.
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

internal class LegacyMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // This bare read subscribes measure to contentTracker, which ConstraintLayoutContent
        // writes on every composition.
        contentTracker.value
        val it = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Subscribes to the flag that RemeasureAction toggles, so each toggle schedules a new
        // measure.
        remeasureRequesterState.value
        // Placement runs later and uses the measurables measured just above.
        return layout(
            it.width,
            it.height,
            placementBlock = LegacyPlacementAction(measurer, measurables)
        )
    }
}
