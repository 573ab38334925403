/*
 * Measures and places the layout's children through a Measurer. performMeasure solves the
 * constraint set against the incoming constraints and returns the layout's size, and the placement
 * block then positions the children using those results.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FindTheObjectsStartScreenConstraintLayout2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy  {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states makes measurement depend on them
        contentTracker.value
        var intSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading this flag means a toggle, such as the one in
        // FindTheObjectsStartScreenConstraintLayout3, triggers another measure.
        remeasureRequesterState.value
        return layout(intSize.width, intSize.height) {
            // Must follow performMeasure, whose solved positions it uses.
            with(measurer) { performLayout(measurables) }
        }
    }

}
