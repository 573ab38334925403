package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// Define a custom inline measure policy for the results of the constraint set
internal class InlineMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {
    /**
     * Measures the children against the constraint set and reports the resulting size. Placement
     * is handed to PerformPlacement with the same measurables.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Because the read happens inside measure, every write from the content composition reruns
        // this measurement.
        contentTracker.value // Observe the changes to the content

        // Perform measurement
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet,
            measurables, optimizationLevel
        )
        // Reading this state inside measure subscribes the pass to it, so ToggleRemeasure forces a
        // remeasure.
        remeasureRequester.value // Request remeasure when this changes

        return layout(
            layoutSize.width, layoutSize.height,
            placementBlock = PerformPlacement(measurer, measurables) // Set up the placement
        )
    }
}
