/*
 * Measure policy that hands all sizing and placement to the Measurer. It reads the content
 * tracker, then has the Measurer size the children against the incoming constraints, the given
 * constraint set and the optimization level. It then reads the remeasure flag and reports a layout
 * of that size, whose placement step asks the Measurer to position the measurables.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class TriviaFunEndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>, // read during measure so content changes trigger a remeasure
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>, // read during measure so toggling it triggers a remeasure
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        contentTracker.value
        val size = with(measurer) {
            performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )
        }
        remeasureRequesterState.value // read state to subscribe measuring to remeasure requests
        // Width and height come straight from the size that performMeasure returned.
        return layout(size.width, size.height) {
            with(measurer) {
                // Placement happens inside the layout block, after measure, using the same
                // measurables list.
                performLayout(measurables = measurables)
            }
        }
    }
}
