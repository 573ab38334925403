package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * The measure policy for ConstraintLayout. It will ask the measurer class to do the bulk of the
 * work calculating the constraints on the children.
 *
 */
internal class FillInTheBlanksEndScreenConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    /**
     * Both state reads happen inside measure, so a write to either state invalidates this layout.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read the contentTracker so that measure is re-requested when a child is re-composed or
        // removed.
        contentTracker.value
        // Ask the measurer to measure with these constraints.
        with(measurer) {
            // Returns the layout size resolved from the incoming constraints and the constraint
            // set; optimizationLevel is passed through unchanged.
            val layoutSize = performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )

            // Need to use the remeasureRequester state otherwise we will never relayout on state change
            remeasureRequesterState.value

            // The placement block captures this measurer and measurables list, so placement uses
            // the results of this measurement.
            return layout(
                layoutSize.width,
                layoutSize.height,
                placementBlock = FillInTheBlanksEndScreenConstraintLayoutPlacement(measurer, measurables)
            )
        }
    }
}
