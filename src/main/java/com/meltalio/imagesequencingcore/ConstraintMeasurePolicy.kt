/*
 * Measures the ConstraintLayout children through a shared Measurer against the inline constraint
 * set, then sizes the layout to the result. Placement is handed to ConstraintPlacementBlock, which
 * reuses the same measurer and measurables. The two state reads subscribe the measure pass, so a
 * new content composition or a toggle of remeasureRequesterState reruns it.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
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
        // State reads subscribe this measure pass to content changes and remeasure requests.
        contentTracker.value
        // The layout direction is passed along so the constraints resolve start and end for the
        // current direction.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        // Placement runs later in the layout phase, reusing the positions the measurer just
        // computed for these measurables.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintPlacementBlock(measurer, measurables)
        )
    }
}
