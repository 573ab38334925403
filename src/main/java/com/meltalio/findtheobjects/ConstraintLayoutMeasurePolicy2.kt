/*
 * Delegates measurement of a constraint layout to the Measurer with the stored constraint set and
 * optimization level. The result's width and height become the layout size, and children are
 * placed by the Measurer's performLayout in the placement block.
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

class ConstraintLayoutMeasurePolicy2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // This value is read only to register a dependency, so that changes to the content tracker
        // cause measure to run again.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading the toggled flag means each RemeasureRequest call forces a fresh measurement.
        remeasureRequesterState.value

        return layout(
            width = measureResult.width,
            height = measureResult.height,
            placementBlock = {
                with(measurer) { performLayout(measurables) }
            }
        )
    }
}
