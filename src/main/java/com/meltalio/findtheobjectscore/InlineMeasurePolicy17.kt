/*
 * Measure policy for an inline-DSL ConstraintLayout. measure passes the incoming constraints,
 * layout direction, constraint set and optimization level to the Measurer, then reports a layout
 * of the returned size and places the children through the same Measurer. Reading contentTracker
 * and remeasureRequesterState inside measure subscribes the pass to both states. A content
 * recomposition or a RemeasureRequester toggle therefore triggers a new measure.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.unit.Constraints

internal class InlineMeasurePolicy17(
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
        // Read to observe changes in the content
        contentTracker.value
        // This must run before performLayout below, which places the measurables using the state
        // this call leaves in the measurer.
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // Read to observe remeasure requests
        remeasureRequesterState.value
        return layout(
            width = layoutSize.width,
            height = layoutSize.height
        ) {
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
