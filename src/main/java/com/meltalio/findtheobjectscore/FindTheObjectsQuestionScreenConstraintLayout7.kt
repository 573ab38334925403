/*
 * Measures the ConstraintLayout by handing the children, the incoming constraints, the layout
 * direction, the constraint set and the optimization level to the measurer. It then lays out at
 * the size the measurer returns and defers placement to
 * FindTheObjectsQuestionScreenConstraintLayout7Placement with the same measurer and children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FindTheObjectsQuestionScreenConstraintLayout7(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
)  : MeasurePolicy {
    override fun MeasureScope.measure(measureables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states subscribes this measurement to their changes.
        contentTracker.value
        val measureResult = measurer.performMeasure(constraints,layoutDirection,constraintSet,measureables,optimizationLevel,)
        // Read after measuring, so a write to this state requests a new measure pass even when the
        // content did not change.
        remeasureRequesterState.value
        return layout(measureResult.width, measureResult.height, placementBlock = FindTheObjectsQuestionScreenConstraintLayout7Placement( measurer , measureables ) )
        }
}
