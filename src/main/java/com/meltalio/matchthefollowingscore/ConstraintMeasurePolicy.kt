package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Reads both tracked states while measuring, so content changes and remeasure requests both rerun
 * measurement.
 */
private class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        /**
         * The following [contentTracker.value] read ensures that the measure blocks are
         * re-executed when the content changes.
         */
        contentTracker.value // just read the state (recomposing)
        // Solves the constraint set and returns the final size that the layout reports to its
        // parent.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        /**
         * The following [remeasureRequesterState.value] read ensures that the measure blocks are
         * re-executed when a remeasure is requested.
         */
        remeasureRequesterState.value // just read the request remeasure/layout state (recomposing)

        // Placement is deferred to PlacePlaceables, which reuses the measurer state left by
        // performMeasure above.
        return layout(size.width, size.height, placementBlock = PlacePlaceables(measurer, measurables))
    }
}
