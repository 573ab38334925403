/*
 * Measures the layout's children with a Measurer against the inline constraint set. It returns a
 * layout whose placement is done by ConstraintLayoutPlacementLambda. Its two state reads tie
 * measurement to content changes and to remeasure requests.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy{
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        contentTracker.value //Trigger re-measure when content is changed.
        // The size that performMeasure computes from the incoming constraints becomes the width
        // and height of this layout.
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value //read the state, so that measure will be invoked again when requestRemeasure is called.
        // Placement is deferred to the placement pass and reuses the same measurer, so it relies
        // on the results of the performMeasure call above.
        return layout(
            size.width,
            size.height,
            placementBlock = ConstraintLayoutPlacementLambda(measurer, measurables))
    }
}
