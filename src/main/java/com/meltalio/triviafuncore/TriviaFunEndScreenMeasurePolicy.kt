/*
 * Measures the end screen's ConstraintLayout children through the shared Measurer, using the
 * inline constraint set and the given optimization level. Because contentTracker and
 * remeasureRequesterState are read inside measure, a change to either triggers a new measure. The
 * returned layout takes the measurer's computed size and hands placement to
 * TriviaFunEndScreenPlaceContent with the same measurables.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class TriviaFunEndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // read contentTracker so that content changes trigger a remeasure
        contentTracker.value
        with(measurer) {
            // performMeasure must run before the placement block, which lays out these measurables
            // from the measurer's results.
            val layoutSize = performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
            // read remeasureRequesterState so that flipping it triggers a remeasure
            remeasureRequesterState.value
            return layout(layoutSize.width, layoutSize.height, placementBlock = TriviaFunEndScreenPlaceContent(measurer, measurables))
        }
    }
}
