/*
 * Measures the constraint layout by handing the constraints, layout direction, constraint set,
 * children and optimization level to the Measurer. It then reports the size the Measurer returns
 * and leaves child placement to SpellItOutEndScreenPlacement. Reading the two states subscribes
 * this pass to content recomposition and to the toggles made by SpellItOutEndScreenRemeasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class SpellItOutEndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: kotlin.Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content recomposition triggers a new measure pass.
        contentTracker.value
        // performMeasure solves the constraints and returns the overall width and height; the same
        // measurer later places the children from that result.
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, this@SpellItOutEndScreenMeasurePolicy.constraintSet, measurables, this@SpellItOutEndScreenMeasurePolicy.optimizationLevel)
        // Read so that a remeasure request triggers a new measure pass.
        remeasureRequesterState.value
        val placement = SpellItOutEndScreenPlacement(measurer, measurables)
        return layout(
            width = layoutSize.width,
            height = layoutSize.height,
            placementBlock = placement,
        )
    }
}
