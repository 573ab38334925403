/*
 * Measures and lays out the start screen's ConstraintLayout. Each pass reads contentTracker and
 * remeasureRequesterState, so writes from StartScreenConstraintContent or RemeasureToggle
 * invalidate it. The Measurer solves child sizes under the incoming constraints at the given
 * optimization level. A layout of the resulting size is then produced, and the same Measurer
 * places the children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class StartScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // read content tracker state
        contentTracker.value
        val intSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // read remeasurement state
        remeasureRequesterState.value
        // performLayout relies on the sizes from the performMeasure call above, so it runs only
        // inside this layout block.
        return layout(intSize.width, intSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
