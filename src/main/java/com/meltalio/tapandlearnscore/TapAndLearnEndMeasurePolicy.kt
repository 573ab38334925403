/*
 * Measures the constraint layout's children through the shared measurer and returns the measured
 * width and height. It also returns a placement block that lays out the same measurables.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class TapAndLearnEndMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) :
    MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is unused; reading it subscribes this measure, so each content recomposition
        // that writes the tracker triggers a remeasure.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read for the same reason, so that toggling the flag from a remeasure request invalidates
        // this measure.
        remeasureRequesterState.value
        return layout(measureResult.width, measureResult.height, placementBlock = TapAndLearnEndPlacementBlock(measurer, measurables))
    }
}
