/*
 * Measures a ConstraintLayout by delegating to the Measurer and then placing children through a
 * MeasurePlacement block. Reading contentTracker and remeasureRequesterState inside measure
 * subscribes the pass to both states. A write to either, from content invocation or from
 * RemeasureRequester, can therefore trigger a fresh measure.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintMeasurePolicy(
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
        // Reading the state ties this measure pass to content changes.
        contentTracker.value
        // performMeasure gets the incoming constraints, the layout direction from MeasureScope,
        // the inline constraint set and the optimization level; the size it returns becomes the
        // layout's width and height.
        val layoutSize = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel,
            )
        }

        // Reading the state lets a toggle request a remeasure.
        remeasureRequesterState.value

        // Placement is handed to MeasurePlacement with the same measurer and measurables, so it
        // works on the results this measure just produced.
        return layout(layoutSize.width, layoutSize.height, placementBlock = MeasurePlacement(measurer, measurables))
    }
}
