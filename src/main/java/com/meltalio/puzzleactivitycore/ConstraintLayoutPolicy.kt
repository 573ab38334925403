/*
 * Measures and places constraint layout children by handing both steps to a shared Measurer.
 * performMeasure solves the children's sizes for the given constraint set and optimization level,
 * and the layout block then places them. Reading the two states during measure ties each pass to
 * content changes and to remeasure requests.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) :
    MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads make this measure pass observe both states
        contentTracker.value
        val buildMapping = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        remeasureRequesterState.value
        // The container takes the width and height that the solver produced, and placement in the
        // block depends on performMeasure having just run on the same measurer.
        return layout(
            buildMapping.width,
            buildMapping.height
        ) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
