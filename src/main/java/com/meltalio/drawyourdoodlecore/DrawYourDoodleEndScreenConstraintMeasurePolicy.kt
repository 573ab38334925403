/*
 * Measures and places ConstraintLayout children by delegating to a Measurer. Each pass solves the
 * constraint set against the incoming constraints, sizes the layout to the solved size, and then
 * places the children. Reading contentTracker and remeasureRequesterState inside the pass makes a
 * write to either state trigger a new measurement.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class DrawYourDoodleEndScreenConstraintMeasurePolicy( private val contentTracker: MutableState<Unit>,
                                          private val measurer: Measurer,
                                          private val constraintSet: ConstraintSetForInlineDsl,
                                          private val optimizationLevel: Int,
                                          private val remeasureRequesterState: MutableState<Boolean>)
    :
    MeasurePolicy  {



    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content and remeasure requests invalidate this measure pass
        @Suppress("UNUSED_EXPRESSION") contentTracker.value
        // Must run before performLayout, which places children at the positions solved here.
        val size: IntSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        @Suppress("UNUSED_EXPRESSION") remeasureRequesterState.value
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
