/*
 * Measures and places ConstraintLayout children through a Measurer. performMeasure solves the
 * constraint set for the incoming constraints and returns the layout size. performLayout then
 * places the measurables within that size.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FillInTheBlankMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading this state inside measure makes Compose repeat measurement whenever the content
        // writes contentTracker.
        @Suppress("UNUSED_VARIABLE") val contentChanged = contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // The same applies to remeasureRequesterState, which FillInTheBlankRemeasureRequest flips
        // to force another measure pass.
        @Suppress("UNUSED_VARIABLE") val needsRemeasure = remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
