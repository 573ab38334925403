@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class EndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    /**
     * Reading contentTracker and remeasureRequesterState inside measure registers snapshot reads,
     * so a write to either state invalidates this measurement.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is only read, never used. The content lambdas write this state on every
        // composition, so each recomposition leads to a new measure.
        this@EndScreenMeasurePolicy.contentTracker.value
        // The layout's width and height come entirely from Measurer resolving the constraint set
        // against the incoming constraints, direction and optimization level.
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value // create observation
        // Placement is deferred to EndScreenPlacement, which reuses this measurer and list of
        // measurables.
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = EndScreenPlacement(measurer, measurables)
        )
    }
}
