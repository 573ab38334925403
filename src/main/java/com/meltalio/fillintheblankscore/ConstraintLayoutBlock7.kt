/*
 * Measure policy for the constraint layout: it measures all children through the measurer with the
 * given constraint set and optimization level, then lays out at the size the measurer reports.
 * Reading the two tracker states during measure subscribes this policy to them, so a write to
 * either schedules another measure pass.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutBlock7(
    private val contentTracker: MutableState<Any>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Any>
) : MeasurePolicy {
    public override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content changes trigger a new measure pass
        contentTracker.value
        val layoutDirection: LayoutDirection = this.layoutDirection
        // The measurer packs width and height into one Long as an IntSize, which is unpacked below
        // for the layout call.
        val measureResult: Long = measurer.performMeasure_2eBlSMk(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        // Read so that remeasure requests trigger a new measure pass
        remeasureRequesterState.value
        // Placement is handed to ConstraintLayoutBlock7Placement, which positions the same
        // measurables from the results of this measure.
        return layout(IntSize.getWidth_impl(measureResult), IntSize.getHeight_impl(measureResult), placementBlock = ConstraintLayoutBlock7Placement(measurer, measurables))
    }
}
