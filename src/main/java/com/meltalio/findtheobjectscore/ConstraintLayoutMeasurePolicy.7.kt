/*
 * Measures and places the constraint layout's children by handing the constraints, layout
 * direction, constraint set, children and optimization level to a Measurer. It reads
 * contentTracker and remeasureRequesterState inside measure, which subscribes the measurement to
 * both states. As a result, a content recomposition or a RemeasureRequester call makes measure run
 * again.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/** Measure policy for the [ConstraintLayout]. */
 class ConstraintLayoutMeasurePolicy(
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
        // The value is discarded, because reading it is only done to register the dependency.
        contentTracker.value

        val measureResult =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )

        remeasureRequesterState.value // read so that requests trigger remeasurement
        // The layout takes its size from the measure result, and performLayout places the children
        // at the positions solved in performMeasure, so performMeasure must run first.
        return layout(measureResult.width, measureResult.height) {
            with(measurer) {
                performLayout(measurables = measurables)
            }
        }
    }
}
