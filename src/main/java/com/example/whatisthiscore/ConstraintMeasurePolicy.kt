/*
 * Measures and places ConstraintLayout children through one Measurer: measure asks it for the
 * container size under the given constraint set and optimization level, then the layout block has
 * the same Measurer position the children. Reading contentTracker and remeasureRequesterState
 * inside measure makes a change to either state, such as a flip by RemeasureTrigger, schedule this
 * measurement again.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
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
        // Reading the states subscribes this measurement to their changes.
        contentTracker.value
        // The returned size becomes this layout's width and height, and the children are placed
        // only afterwards, inside the layout block.
        val size = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The read still happens inside measure, so it subscribes even though it comes after
        // performMeasure.
        remeasureRequesterState.value
        return this.layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
