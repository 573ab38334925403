/*
 * Measures and lays out the children of the inlined ConstraintLayout. measure reads contentTracker
 * and asks the Measurer to solve constraintSet for the incoming constraints, layout direction and
 * optimization level. It then reads remeasureRequesterState and reports the solved size. Because
 * both states are read inside measure, a content write or a remeasure toggle leads to a new
 * measurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/** Measure policy of the inlined ConstraintLayout. */
internal class TapAndLearnQuestionScreenMeasurePolicy(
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
        // Reading the state subscribes this measurement to content changes.
        contentTracker.value
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading the state lets a remeasure request trigger a new measurement.
        remeasureRequesterState.value
        // The placement block gets the same measurer and measurables, so children are positioned
        // from this measurement's solution.
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = TapAndLearnQuestionScreenPlacement(
                measurer,
                measurables
            )
        )
    }

}
