/*
 * Measure policy for a constraint layout that does both of its passes through one Measurer.
 * performMeasure takes the incoming constraints, layout direction, constraint set, children and
 * optimization level and returns the layout's size, which becomes the reported width and height.
 * During placement, performLayout positions the same children.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class MeasureConstraintLayout(private val contentTracker: MutableState<Any>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that changes to these states trigger a new measure pass
        contentTracker.value
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading this state here is what makes a flip by ToggleRemeasure start a new measure
        // pass.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Runs in the placement phase, after performMeasure above has produced the size passed
            // to layout.
            with(measurer) { performLayout(measurables) }
        }
    }
}
