/*
 * Measures the constraint layout's children through the shared measurer. It then places them with
 * a block bound to that same measurer and list of measurables. Reading the two states inside
 * measure makes any later write to them schedule a new measure pass, so recomposed content or an
 * explicit remeasure request updates the layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            // Read only for its snapshot dependency; the content writes this on every composition,
            // which triggers measure again.
            contentTracker.value
            var placeables = measurer.performMeasure(
                constraints, layoutDirection, constraintSet,
                measurables, optimizationLevel
            )
            // Read for the same reason; the remeasure callback flips it to force a new pass.
            remeasureRequesterState.value
            return layout(
                width = placeables.width,
                height = placeables.height,
                placementBlock = PuzzleEndScreenPlacement(measurer, measurables)
            )
    }
}
