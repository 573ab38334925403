/*
 * Measures the layout's children by passing the incoming constraints, layout direction, constraint
 * set and children to a shared Measurer. It then reports the size that comes back and leaves
 * placement to a ConstraintPlacement built from the same measurer and children. The two state
 * reads tie each measure pass to content recomposition and to remeasure requests.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading these states makes measurement re-run when they change.
        contentTracker.value
        // Placement reads layout results from this measurer, not from arguments, so this call must
        // run before the placement block.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        return layout(
            width = size.width,
            height = size.height,
            placementBlock = ConstraintPlacement(measurer, measurables)
        )
    }
}
