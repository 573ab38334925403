/*
 * Runs the measure pass of a constraint layout: the Measurer sizes every child against the
 * incoming constraints and the stored constraint set, the layout takes that size, and placement
 * goes to a ConstraintPlacementBlock sharing the same Measurer. The two states are read only as
 * signals, so a write to either brings the pass back.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(contentTracker: MutableState<*>, measurer: Measurer, constraintSet: ConstraintSetForInlineDsl, optimizationLevel: Int, remeasureRequesterState: MutableState<*>) : MeasurePolicy {
    private final val contentTracker: MutableState<*>
    private final val measurer: Measurer
    private final val constraintSet: ConstraintSetForInlineDsl
    private final val optimizationLevel: Int
    private final val remeasureRequesterState: MutableState<*>

    init {
        this.contentTracker = contentTracker
        this.measurer = measurer
        this.constraintSet = constraintSet
        this.optimizationLevel = optimizationLevel
        this.remeasureRequesterState = remeasureRequesterState
    }

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading these states makes content changes and remeasure requests trigger a new measure pass.
        contentTracker.value
        // Sizes the children and the layout itself in one call; the placement block later works
        // from this same Measurer.
        val performMeasure: IntSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        // Placement is deferred to the block, which Compose runs after this measure returns.
        return layout(performMeasure.width, performMeasure.height, placementBlock = ConstraintPlacementBlock(measurer, measurables))
    }
}
