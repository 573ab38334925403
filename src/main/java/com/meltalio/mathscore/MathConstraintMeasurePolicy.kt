/*
 * Measures and places children by handing them to a constraint-layout Measurer with a fixed
 * constraint set and optimization level. Reading both shared states inside measure makes Compose
 * rerun this pass when either changes, as when ToggleRemeasureAction flips its Boolean.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class MathConstraintMeasurePolicy(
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
        // Read so that content changes trigger a new measure pass
        contentTracker.value
        // Sizes the children under the incoming constraints and returns the overall size used for
        // this layout.
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        // Read so that remeasure requests are observed
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) {
                // Must come after performMeasure, whose results it uses to place each child.
                performLayout(measurables)
            }
        }
    }

}
