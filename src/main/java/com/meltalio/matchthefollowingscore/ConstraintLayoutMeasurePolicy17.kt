/*
 * Sizes a constraint layout by asking the Measurer to solve the constraint set against the
 * incoming constraints. It then places the same measurables through that Measurer in the placement
 * block. Reads of both states subscribe measurement to them, so writing either one reruns this
 * policy.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy17(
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
        // The value is unused; the read alone makes content changes trigger remeasurement.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // A write to this flag, such as a toggle, reruns this measure.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
