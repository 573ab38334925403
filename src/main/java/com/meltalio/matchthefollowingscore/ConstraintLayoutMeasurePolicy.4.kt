/*
 * Measures the ConstraintLayout children by delegating to a Measurer with the inline constraint
 * set, and returns a layout whose placement is handed to LayoutPlacementBlock.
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

class ConstraintLayoutMeasurePolicy(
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
        // Reading the content state here makes measurement observe the state that
        // ConstraintLayoutContent writes when it recomposes.
        contentTracker.value
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        // Reading the state ties this measurement to remeasure requests.
        remeasureRequesterState.value

        // The measured width and height size the layout, and placement reuses the same measurer
        // and measurables.
        return layout(size.width, size.height, placementBlock = LayoutPlacementBlock(measurer, measurables))
    }
}
