/*
 * Measure policy for the end screen. It measures every child through the shared Measurer against
 * the inline constraint set, sizes the layout to that result, and then places the children with
 * performLayout. It reads contentTracker and remeasureRequesterState, so a write to either state,
 * from the content or from FindTheObjectsEndScreenConstraintLayout8, can make this layout measure
 * again.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FindTheObjectsEndScreenConstraintLayout7(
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
        // The value is unused; the read alone ties measurement to content changes.
        contentTracker.value

        val layoutDirection = this.layoutDirection

        val measureResult = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        remeasureRequesterState.value
        return layout(
            width = measureResult.width,
            height = measureResult.height
        ) {
            // Placement runs in the layout block, after performMeasure above has computed the
            // result.
            with(measurer) { performLayout(measurables) }
        }
    }
}
