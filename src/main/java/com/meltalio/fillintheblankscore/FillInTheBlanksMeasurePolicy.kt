/*
 * Measures the ConstraintLayout children through the shared Measurer using the inline constraint
 * set. Placement is handed to FillInTheBlanksPlacementBlock with the same Measurer and
 * measurables.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FillInTheBlanksMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // This is read only to subscribe, so a write to contentTracker during composition makes
        // this measure run again.
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        val layoutSize: IntSize = measurer.run {
            performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )
        }
        // This is read only to subscribe, so writing remeasureRequesterState forces another
        // measure pass.
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        // Placement reuses the positions the Measurer computed in performMeasure, so measure must
        // come first.
        return layout(layoutSize.width, layoutSize.height, placementBlock = FillInTheBlanksPlacementBlock(measurer, measurables))
    }
}
