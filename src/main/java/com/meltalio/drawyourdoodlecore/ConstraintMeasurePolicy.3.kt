/*
 * Measures the ConstraintLayout's children by handing them, the incoming constraints and the
 * constraint set to the Measurer. It then reports a layout of the measured size and lets
 * PlacementLayout do the placing. Because both shared states are read during measure, a write to
 * either schedules another measure.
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

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that changes of the content or a remeasure request trigger a new measure pass
        contentTracker.value
        val space = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // The value is unused; the read alone subscribes this measure to the flag that the
        // remeasure toggles flip.
        remeasureRequesterState.value
        // PlacementLayout must run after performMeasure, since it places the children at the
        // positions computed there.
        return layout(
            width = space.width,
            height = space.height,
            placementBlock = PlacementLayout(measurer, measurables)
        )
    }
}
