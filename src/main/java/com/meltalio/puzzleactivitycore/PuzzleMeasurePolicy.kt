/*
 * Measures a ConstraintLayout by passing its constraints, layout direction, inline constraint set
 * and children to the shared Measurer. It then reports the measured size and places the children
 * through PuzzlePlacementLambda. Reading contentTracker and remeasureRequesterState inside measure
 * makes writes to either state invalidate this measurement. PuzzleRemeasureLambda triggers one of
 * these writes by toggling the boolean.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class PuzzleMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,

    ) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The value is discarded; the read only registers contentTracker so that a content write
        // triggers a new measure.
        contentTracker.value
        // The layout takes exactly the size the measurer returns, so children do not widen it
        // beyond that result.
        val intSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = this.layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        remeasureRequesterState.value //  this is read here to request recomposition, so we can request remeasure;
        // Placement reuses this measurer and these measurables, so it depends on the
        // performMeasure call just above.
        return layout(
            width = intSize.width,
            height = intSize.height,
            placementBlock = PuzzlePlacementLambda(measurer, measurables)
        )
    }
}
