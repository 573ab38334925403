/*
 * Measure policy for a ConstraintLayout. It reads a content state, has the Measurer solve the
 * constraint set against the incoming constraints, and then reads a remeasure flag. It then lays
 * out at the solved size and hands placement to PerformPlacement. Both state reads make Compose
 * rerun this measurement when either state changes, and RemeasureRequest is what flips the flag.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy (
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    @Suppress("UNCHECKED_CAST")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state subscribes this measurement to content changes
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value

        // The size comes from solving constraintSet for the measurables under the parent
        // constraints, layout direction and optimization level.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Reading the state subscribes this measurement to remeasure requests
        @Suppress("UNUSED_EXPRESSION") // this is NOT unused
        remeasureRequesterState.value

        return layout(size.width, size.height) {
            PerformPlacement(measurer, measurables)(this)
        }
    }
}
