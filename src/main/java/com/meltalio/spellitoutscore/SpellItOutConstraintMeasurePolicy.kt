/*
 * Measures a constraint layout in Compose. It passes the incoming constraints, layout direction,
 * constraint set, children and optimization level to the Measurer. It then sizes the layout to the
 * width and height that come back and places the children with a SpellItOutConstraintPlacement
 * built from the same measurer and measurables. Reading both shared states during measure ties
 * this pass to them, so writing either one schedules a remeasure.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class SpellItOutConstraintMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) :
    MeasurePolicy {
        override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state makes this measure pass observe it
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The flag is read only so that toggling it elsewhere invalidates this pass; its value is
        // ignored.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = SpellItOutConstraintPlacement(measurer, measurables)
        )
    }
}
