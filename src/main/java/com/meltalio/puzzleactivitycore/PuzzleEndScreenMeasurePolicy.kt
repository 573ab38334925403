/*
 * Measures the ConstraintLayout by asking the measurer for a size under the inline constraint set
 * and optimization level. It then returns a layout whose placement is done by
 * PuzzleEndScreenLayoutPlacement with the same measurer and measurables. Two state reads subscribe
 * this pass to changes: the content tracker written by the content classes, and the flag toggled
 * by PuzzleEndScreenRemeasure.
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

internal class PuzzleEndScreenMeasurePolicy(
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
        // Read so that content changes trigger a new measure pass.
        contentTracker.value
        // Must run before placement, because the placement block relies on this same measurer.
        val performMeasure = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // Read so that remeasure requests trigger a new measure pass.
        remeasureRequesterState.value
        // The layout takes the width and height the measurer computed.
        return layout(
            performMeasure.width,
            performMeasure.height,
            placementBlock = PuzzleEndScreenLayoutPlacement(measurer, measurables),
        )
    }
}
