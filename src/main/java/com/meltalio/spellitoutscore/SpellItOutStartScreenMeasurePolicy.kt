/*
 * Measures the ConstraintLayout children by handing the incoming constraints, layout direction,
 * inline constraint set and optimization level to the Measurer. It then lays them out at the size
 * that call returns, placing them through SpellItOutStartScreenPlacement. Because contentTracker
 * and remeasureRequesterState are read inside measure, a write to either one invalidates this pass
 * and measurement runs again.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class SpellItOutStartScreenMeasurePolicy(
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
        // Read so that content recomposition triggers a new measure pass.
        contentTracker.value
        // Must run before placement, because the placement step lays out the children from the
        // results the measurer computes here.
        val size: IntSize =
            measurer.performMeasure(
                constraints,
                layoutDirection = this.layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel,
            )
        // Read so that remeasure requests trigger a new measure pass.
        remeasureRequesterState.value
        // The layout takes exactly the width and height the measurer computed, and placement is
        // deferred to the placement phase.
        return this.layout(
            size.width,
            size.height,
            placementBlock = SpellItOutStartScreenPlacement(measurer, measurables),
        )
    }
}
