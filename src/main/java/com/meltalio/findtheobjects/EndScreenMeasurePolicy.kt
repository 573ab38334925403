/*
 * Measures and places the end screen's children through a ConstraintLayout Measurer and sizes the
 * layout to the width and height the measurer computes. Content composables that write
 * contentTracker, and EndScreenRemeasure flipping the flag it is given, both lead back here for
 * another pass.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class EndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading the states subscribes this measurement to content changes and remeasure requests.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // Its value is unused; the read alone lets a flip of the flag force remeasurement.
        remeasureRequesterState.value
        return layout(
            width = measureResult.width,
            height = measureResult.height,
        ) {
            // Children are placed from the measurer's results once the size above is fixed.
            with(measurer) { performLayout(measurables) }
        }
    }
}
