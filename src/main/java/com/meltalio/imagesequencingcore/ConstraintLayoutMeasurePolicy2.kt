/*
 * Measures constraint layout children by handing the set, the constraints and the optimization
 * level to the Measurer. The layout takes the size it returns, and performLayout places the
 * children. Both state reads in measure subscribe the policy, so writes to either state lead to
 * remeasurement.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasurePolicy2(
    private val containerTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val set: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterRef: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that a change of this state triggers a remeasure
        containerTracker.value
        val intSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            set,
            measurables,
            optimizationLevel
        )
        // Read so that RemeasureRequester's toggle of this flag requests a new measurement.
        remeasureRequesterRef.value
        // The layout uses the solved width and height unchanged.
        return layout(intSize.width, intSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
