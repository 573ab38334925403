/*
 * Measures and places the ConstraintLayout's children through a shared Measurer. It reads
 * contentTracker and remeasureRequesterState inside measure, so writes to either state, from the
 * content or from a remeasure request, start a new measure pass. Measuring settles the layout's
 * width and height first. The placement block then positions the children from that same
 * measurement.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val layoutDirection: LayoutDirection = this@measure.layoutDirection
        contentTracker.value // so that measure is invoked every time the content changes
        // The width and height of this result become the layout's own size below.
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        remeasureRequesterState.value // so that this state is tracked and will trigger a remeasure when changed
        return layout(measureResult.width, measureResult.height) {
            // Places children using what the performMeasure call above computed, so it depends on
            // that call having run first.
            with(measurer) { performLayout(measurables) }
        }
    }
}
