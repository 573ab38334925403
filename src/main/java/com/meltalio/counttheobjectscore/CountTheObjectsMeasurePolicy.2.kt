package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class CountTheObjectsMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    /**
     * Reading state here makes it a dependency of this measure pass.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // access states before measurement so that they get observed and marked as dependencies
        contentTracker.value;
        // Solves the constraint set against the incoming constraints and returns the size the
        // layout should take.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // accessing this state will make the measure lambda observe state changes, hence
        // next time it executes it will mean it was triggered by a state recompose
        // (see [remeasureRequesterState])
        remeasureRequesterState.value;
        // The layout is reported at the solved size, and children are placed by the same measurer
        // in the placement step.
        return layout(size.width, size.height) {
            CountTheObjectsPlacementLambda(
                measurer,
                measurables
            ).invoke(this)
        }
    }
}
