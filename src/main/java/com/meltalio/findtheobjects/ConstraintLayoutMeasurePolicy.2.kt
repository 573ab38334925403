/*
 * Measures a constraint layout by passing the incoming constraints, layout direction, stored
 * constraint set and optimization level to the Measurer. It then reports the measured width and
 * height, and during placement it lays out the children through the same Measurer.
 */
package com.meltalio.findtheobjects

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
        // Reading this state inside measure makes the pass depend on it, so a write to
        // contentTracker triggers a remeasure.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The remeasure flag is read for the same reason: toggling it, as RemeasureRequest does,
        // invalidates this measurement.
        remeasureRequesterState.value
        return layout(
            width = measureResult.width,
            height = measureResult.height,
            placementBlock = {
                with(measurer) { performLayout(measurables) }
            }
        )
    }

}
