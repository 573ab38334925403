/*
 * Measures all children in a single call to the shared measurer and sizes the layout to the width
 * and height it returns. It then hands the same measurer and children to
 * ConstraintLayoutPlacement, which sets their positions.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// Measures the children through the measurer; the state reads make the layout remeasure when they change.
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSetForInlineDsl: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(list: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is unused; reading it subscribes this measure to writes made by
        // ConstraintLayoutContent during composition.
        contentTracker.value
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSetForInlineDsl, list, optimizationLevel)
        // ConstraintLayoutRemeasure flips this flag, so reading it ties this measure to those
        // requests.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height, placementBlock = ConstraintLayoutPlacement(measurer, list))
    }
}
