/*
 * Measures and places the children of the constraint layout through a shared Measurer. Reading
 * contentTracker and remeasureRequesterState subscribes this measurement to both states, so a
 * content recomposition or a toggle forces a new pass.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.unit.Constraints

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult{
        // The value is discarded; the read is there only to register the dependency.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // A flip by ConstraintRemeasureToggle invalidates this measurement through this read.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement uses the results of the performMeasure call above on the same measurer, so
            // the two steps must stay in this order.
            with(measurer) { performLayout(measurables) }
        }
    }
}
