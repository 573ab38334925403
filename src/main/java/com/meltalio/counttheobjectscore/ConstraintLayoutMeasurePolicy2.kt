/*
 * Internal measure policy that passes all children to the shared Measurer, which solves the inline
 * constraint set at the given optimization level and reports the layout size. The layout uses that
 * size and leaves placement to ConstraintLayoutPlacement2, which positions the same measurables
 * from the measurer's results. Reading the tracker and remeasure states ties measurement to
 * content changes and to the remeasure flag being toggled, so both must be the very state objects
 * their writers update.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy2(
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
        // Read so that measurement is redone when the content changes
        contentTracker.value
        val layoutSize: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that a remeasure request triggers measurement again
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutPlacement2(measurer, measurables)
        )
    }

}
