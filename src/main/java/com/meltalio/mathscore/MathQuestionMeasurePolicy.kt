/*
 * Measures the ConstraintLayout's children by handing them to the Measurer with the inline
 * constraint set and optimization level, then lays out at the size it reports. Placement goes to
 * MathQuestionPlacement, which gets the same Measurer and measurables. Reading contentTracker and
 * remeasureRequesterState inside measure ties measurement to both states.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * The [MeasurePolicy] of the question's ConstraintLayout, driven by the [Measurer].
 */
internal class MathQuestionMeasurePolicy(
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
        contentTracker.value // invalidate measure when the content function state changes
        // Solves the constraints against the incoming bounds and layout direction, and the
        // returned size becomes this layout's width and height.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // read so that remeasure requests invalidate measurement
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = MathQuestionPlacement(measurer, measurables)
        )
    }
}
