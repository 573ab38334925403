/*
 * Measures and places a constraint layout's children. It passes the incoming constraints, layout
 * direction, constraint set and optimization level to a Measurer and uses the size it returns as
 * the layout size.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

public class ConstraintLayoutMeasurePolicy(private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl, private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    public override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading these states makes content and remeasure requests trigger a new measure.
        contentTracker.value
        val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        // Placement goes to PerformLayoutAction, which asks the same measurer to position the
        // measurables it just measured.
        return layout(size.width, size.height, placementBlock = PerformLayoutAction(measurer, measurables))
    }
}
