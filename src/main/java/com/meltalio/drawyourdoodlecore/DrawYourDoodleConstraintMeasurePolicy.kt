/*
 * Measures the constraint layout's children by delegating to the Measurer with the given
 * constraint set and optimization level, then reports the computed size and places the children
 * through DrawYourDoodleConstraintPlacement. Because it reads contentTracker and
 * remeasureRequesterState during measure, writes to those states from DrawYourDoodleButtonsContent
 * and DrawYourDoodleRemeasureAction can invalidate this measurement.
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

internal class DrawYourDoodleConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that content changes trigger a remeasure
        contentTracker.value
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel
        )
        // Read so that remeasure requests trigger a remeasure
        remeasureRequesterState.value
        // The layout takes exactly the width and height the Measurer computed, not the incoming
        // constraints.
        return layout(size.width, size.height, placementBlock = with(measurer) {
            DrawYourDoodleConstraintPlacement(measurer, measurables)
        })
    }

}
