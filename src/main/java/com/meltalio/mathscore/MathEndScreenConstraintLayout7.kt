/*
 * Measures a constraint layout's children through a shared Measurer and reports a layout of the
 * size that Measurer computes. Placement is handed to a separate object that runs the Measurer's
 * layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class MathEndScreenConstraintLayout7(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading these states makes measurement re-run when the content or a remeasure request changes.
        contentTracker.value
        // The returned size sets this layout's width and height, and placement later uses the same
        // measurer and measurables.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The flag is toggled between true and false, so either flip re-runs measurement even
        // though the value itself is unused.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = MathEndScreenConstraintLayout7Placement(measurer, measurables)
        )
    }
}
