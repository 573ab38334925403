/*
 * Measure policy for the constraint layout: it reads contentTracker and has the Measurer size the
 * measurables for the incoming constraints, layout direction, constraint set and optimization
 * level. It then reads remeasureRequesterState and reports a layout of the measured width and
 * height.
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

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read the state so that a content change triggers a new measure pass
        contentTracker.value

        val size = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Read the state so that a remeasure request triggers a new measure pass
        remeasureRequesterState.value
        // Placement is deferred to MeasurerPlacement, which lays out these same measurables from
        // the Measurer's results of the performMeasure call above.
        return layout(
            size.width, size.height,
            placementBlock = MeasurerPlacement(measurer, measurables)
        )
    }
}
