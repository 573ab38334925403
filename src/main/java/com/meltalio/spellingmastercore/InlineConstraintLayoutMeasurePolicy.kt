/*
 * Measures a constraint layout by passing the incoming constraints, layout direction, inline
 * constraint set, children and optimization level to the Measurer. It then lays out at the solved
 * size and places the children through InlineConstraintLayoutPlacement with the same measurer and
 * measurables. It reads two states inside measure, so a content change or a remeasure request
 * invalidates this measurement.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class InlineConstraintLayoutMeasurePolicy(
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
        contentTracker.value // Read this so that we remeasure when content changes
        // The size returned by the solver becomes the layout's width and height below.
        val size = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        remeasureRequesterState.value // Read in measure so that we can invalidate measure
        // Placement is deferred to the placement callback, which uses the measurer that solved
        // this pass.
        return layout(size.width, size.height, placementBlock = InlineConstraintLayoutPlacement(measurer, measurables))
    }

}
