/*
 * Measures the constraint layout's children by passing the incoming constraints, layout direction
 * and inline-DSL constraint set to the Measurer. It sizes the layout to the returned width and
 * height and places the children with the same Measurer.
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

class SpellingMasterEndScreenConstraintLayout17(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(p1: List<Measurable>, p2: Constraints): MeasureResult {
        // State reads subscribe this measure pass to content and remeasure requests
        contentTracker.value
        // The returned width and height become the layout's size. Placement happens later in the
        // layout block, where performLayout positions p1 using the Measurer's results from this
        // pass.
        val performMeasure = measurer.performMeasure(
            constraints = p2,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = p1,
            optimizationLevel = optimizationLevel
        )
        // Reading this boolean subscribes the pass to it, so toggling the state from elsewhere
        // makes this measure run again.
        remeasureRequesterState.value
        return layout(
            performMeasure.width,
            performMeasure.height
        ) { with(measurer) { performLayout(p1) } }
    }
}
