/*
 * Measures constraint layout children through a Measurer and places them with PerformLayoutAction.
 * The measure pass reads contentTracker and remeasureRequesterState only to subscribe to them.
 * Writes from the card contents, or RemeasureAction's toggle, then lead to a new measure.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The value is unused, but the read registers the state so that later writes invalidate
        // this measure.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet,
            measurables, optimizationLevel
        )
        // Request remeasure when [remeasureRequesterState] is changed
        remeasureRequesterState.value
        // Placement reuses the same measurer and measurables that produced this size.
        return layout(layoutSize.width, layoutSize.height, placementBlock = PerformLayoutAction(measurer, measurables))
    }
}
