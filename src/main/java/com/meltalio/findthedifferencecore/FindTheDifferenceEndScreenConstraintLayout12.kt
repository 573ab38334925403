/*
 * A measure policy that measures the children through the Measurer against an inline constraint
 * set, then places them at the size it returns. It reads two states, so either a content
 * recomposition or a remeasure request invalidates measurement.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FindTheDifferenceEndScreenConstraintLayout12(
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
        // Read so that a recomposition of the content triggers a remeasure.
        contentTracker.value
        // The measurer resolves the constraint set against the incoming constraints and layout
        // direction, so right-to-left layouts resolve differently, and it returns the layout's
        // width and height.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that a remeasure request triggers a remeasure.
        remeasureRequesterState.value
        // The positions solved during performMeasure are applied by performLayout inside the
        // placement block. This means measure must run before placement.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
