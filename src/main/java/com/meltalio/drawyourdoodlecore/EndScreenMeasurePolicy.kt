/*
 * Measure policy for the constraint layout. Each pass measures the children through the Measurer
 * with the stored constraint set and optimization level, then hands placement to
 * EndScreenPlacement. Both MutableState values are read during the measure pass. A write to either
 * one, such as the flip in EndScreenRemeasureRequest, therefore triggers a new measure.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class EndScreenMeasurePolicy(private val contentTracker: MutableState<Any?>,
                             private val measurer: Measurer,
                             private val constraintSet: ConstraintSetForInlineDsl,
                             private val optimizationLevel: Int,
                             private val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read the tracked content state during measurement.
        contentTracker.value
        val layout = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables,
            optimizationLevel = optimizationLevel
        )

        // by reading this we can cause re-measure.
        remeasureRequesterState.value
        // The size reported is the one performMeasure computed, and the children are placed later
        // during layout.
        return layout(layout.width, layout.height, placementBlock = EndScreenPlacement(measurer, measurables))
    }
}
