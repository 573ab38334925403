/*
 * Measures and places the ConstraintLayout. measure reads contentTracker, has the Measurer solve
 * constraintSet for the children within the incoming constraints, reads the remeasure toggle, and
 * reports the solved width and height. Placement is passed to a separate block holding the same
 * measurer and child list. That block calls performLayout, so positions come from the solve just
 * done.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class TriviaFunEndScreenConstraintLayout12(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    /**
     * The layout direction comes from the MeasureScope, so right-to-left layouts are solved with
     * mirrored start and end.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content and remeasure requests invalidate this measurement.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading the toggle here means a flip, like the one in
        // TriviaFunEndScreenConstraintLayout13, triggers another measure pass.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = TriviaFunEndScreenConstraintLayout12Placement(
                measurer,
                measurables
            )
        )
    }
}

/**
 * Must run after performMeasure on the same measurer and the same measurables, since it places
 * children from that solve.
 */
internal class TriviaFunEndScreenConstraintLayout12Placement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}
