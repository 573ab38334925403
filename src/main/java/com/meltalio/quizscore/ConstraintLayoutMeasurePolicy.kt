/*
 * Measures and places the ConstraintLayout children by delegating to the Measurer with the
 * inline-DSL constraint set. Two state reads inside measure subscribe it to content recomposition
 * and to explicit remeasure requests.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The value is unused, but reading it inside measure subscribes this pass to writes from
        // the content.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read is still inside measure, so flipping this state from RemeasureAction forces a
        // new measure pass.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Placement reuses the sizes that performMeasure computed for the same measurables.
            with(measurer) { performLayout(measurables) }
        }
    }
}
