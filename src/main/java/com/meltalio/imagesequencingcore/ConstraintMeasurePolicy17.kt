/*
 * Measures and places a constraint layout by delegating both steps to a Measurer, using a fixed
 * constraint set and optimization level. Reading contentTracker and remeasureRequesterState during
 * measure subscribes this policy to both, so writing either one schedules a new measure pass. The
 * placement step depends on results from the solve in the same pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy17(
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
        // Read so that content changes trigger a re-measure
        contentTracker.value
        // Solves the constraints for the given measurables; the returned width and height become
        // this layout's size.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Read so that an external re-measure request triggers a re-measure
        remeasureRequesterState.value

        // Report Layout size
        return layout(size.width, size.height) {
            // Places children at the positions solved by the performMeasure call above, so that
            // call must run first in the same pass.
            with(measurer) { performLayout(measurables) }
        }
    }
}
