/*
 * Measures and places a constraint layout's children in one pass. The Measurer first sizes every
 * measurable against the incoming constraints and the inline constraint set. The layout then takes
 * that size, and the Measurer places the children. Two state reads tie the pass to content changes
 * and to remeasure requests.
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

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) :  MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {

        // Reading the state makes this measure pass depend on it
        contentTracker.value

        // performMeasure solves constraintSet for all measurables within constraints and
        // layoutDirection. The size it returns becomes this layout's own width and height.
        val layoutSize =
            measurer.performMeasure(
                constraints, layoutDirection, constraintSet, measurables,
                optimizationLevel
            )


        // Reading the state lets a remeasure request trigger a new measure pass
        remeasureRequesterState.value

        return layout(layoutSize.width, layoutSize.height) {
            // Placement runs only after measuring has finished, so the Measurer positions children
            // from the solve just computed.
            with(measurer) { performLayout(measurables) }
        }
    }
}
