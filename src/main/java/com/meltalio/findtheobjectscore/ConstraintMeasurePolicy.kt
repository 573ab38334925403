/*
 * Measure policy for a constraint layout. Each pass gives the children and incoming constraints to
 * the Measurer, reports the solved size, and leaves placement to ConstraintPlacement. It reads two
 * shared states so that a change to either one reruns measurement.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy
    constructor(private val contentTracker: MutableState<Unit>,
                private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl,
                private val optimizationLevel: Int,
                private val remeasureRequesterState: MutableState<Boolean>) :
    MeasurePolicy {
    override fun  MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading these states subscribes the measure pass to their changes
        contentTracker.value
        // The Measurer solves the constraint set against the children, using the layout direction
        // and optimization level; its width and height become this layout's size.
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read only to subscribe; RemeasureToggle flips this flag to force a new measure pass.
        remeasureRequesterState.value
        // Placement runs later, when this layout is placed, and reuses the same Measurer and
        // measurables.
        return layout(
            width = measureResult.width,
            height = measureResult.height,
            placementBlock = ConstraintPlacement(measurer, measurables)
        )
    }
}
