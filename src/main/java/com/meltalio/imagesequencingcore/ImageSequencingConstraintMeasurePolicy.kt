/*
 * Measures and places constraint layout children through one Measurer. The measurer sizes the
 * layout from the inline constraint set. The returned layout's placement block hands the same
 * measurables back to that measurer. The content tracker and the remeasure flag are both read
 * inside measure, so a change to either state invalidates this measurement.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ImageSequencingConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that measurement is invalidated when the content changes
        contentTracker.value
        // The placement block runs after this call with the same measurer and measurables, so both
        // steps work from this measurement.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that a remeasure request invalidates this measurement
        remeasureRequesterState.value
        return layout(
            width = layoutSize.width,
            height = layoutSize.height,
            placementBlock = ImageSequencingPlacement(measurer, measurables)
        )
    }
}
