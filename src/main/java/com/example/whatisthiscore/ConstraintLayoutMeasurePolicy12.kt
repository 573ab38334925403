package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy12(
    private val contentTracker: MutableState<Unit>,
    private val internalMeasurer: Measurer,
    private val constraintSet:ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    /**
     * Measurement and placement share internalMeasurer. The placement block relies on the results
     * this call stores in it.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        contentTracker.value // register content as a read dependency
        val size =
            internalMeasurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        // Positioning the layout depends on values that we read during performLayout,
        // so we just read the value here so that the layout gets notified to reposition
        // if needed (when the remeasureRequesterState gets toggled).
        remeasureRequesterState.value
        // The layout takes exactly the width and height the measurer solved for within
        // constraints.
        return layout(
            size.width,
            size.height,
            placementBlock = MeasurePlacementBlock12(internalMeasurer,measurables)
        )
    }

}
