/*
 * Measures the constraint layout's children through a Measurer and hands placement to
 * PerformLayoutPlacement. Reading contentTracker and remeasureRequesterState inside measure ties
 * this pass to both states, so writing either one schedules another measure.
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

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) :
    MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // read so that content changes lead to a new measure pass
        contentTracker.value
        // The returned size becomes the layout's own width and height; layoutDirection comes from
        // the MeasureScope receiver.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value /* read remeasure requester trigger to request remeasure on invalidation */
        // Placement reuses this measurer and these measurables, so it places what was just
        // measured.
        return layout(size.width, size.height, placementBlock = PerformLayoutPlacement(measurer, measurables))
    }
}
