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
 * Measures and places the ConstraintLayout children through the shared Measurer, re-running when
 * either tracked state changes.
 */
class MatchTheFollowingsMeasurePolicy(
                    private val contentTracker: MutableState<Unit>,
                    private val measurer: Measurer,
                    private val constraintSet: ConstraintSetForInlineDsl,
                    private val optimizationLevel: Int,
                    private val remeasureRequesterState: MutableState<Boolean>)
    : MeasurePolicy {


    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        contentTracker.value // to read the state, so we can remeasure if the state changes
        val size = measurer.performMeasure(
                constraints, // react to constraints changes
                layoutDirection, // react to changes in layout direction
                constraintSet,
                measurables,
                optimizationLevel
            )
        remeasureRequesterState.value // to read the state, so we can remeasure if the state changes

        // The layout takes the size performMeasure just computed, and placement reuses the same
        // measurables so positions match that measure pass.
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }

}
