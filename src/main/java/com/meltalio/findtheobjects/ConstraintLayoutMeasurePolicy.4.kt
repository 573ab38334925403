package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * MeasurePolicy defining the measurement behavior of UI elements.
 *
 * @param contentTracker State to track changes in content assignment to the composable.
 * @param measurer An object responsible for measuring and placing UI elements in the layout.
 * @param constraintSet The `ConstraintSetForInlineDsl` object belonging to the composable
 * defining the constraints of this layout.
 * @param optimizationLevel An integer specifying the optimization level for the layout process.
 * @param remeasureRequesterState A mutable state boolean variable (`remeasureRequesterState`)
 * used to trigger a remeasure call.
 */
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    /**
     * Method for specifying aspects of the measurement behavior of the UI elements.
     *
     * @receiver MeasureScope The scope in which the measurement logic is executed.
     * @param measurables Objects measured during the measurement.
     * @param constraints Minimum and maximum size constraints for the space available to the layout.
     * @return MeasureResult Implementation of the layout that also provides the dimensions
     * of the layout.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state makes this measure pass depend on it. A write that the state's policy
        // treats as a change then triggers a new measure.
        contentTracker.value // add a dependency on content

        // Solves the constraint set against the incoming constraints and layout direction. It
        // sizes the measurables and stores their positions in the measurer for the placement step.
        val result = measurer.run {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }

        // Read so that toggling the state triggers a remeasure
        remeasureRequesterState.value

        // The layout takes the size the solver returned. Placement reuses the same measurer and
        // measurables, so it places what was just measured.
        return layout(result.width, result.height, placementBlock = MeasurePlacement(measurer,
            measurables
        ))
    }
}
