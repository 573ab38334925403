/*
 * Measures the children of a constraint layout through a Measurer. performMeasure solves the
 * inline constraint set against the incoming constraints and optimization level. The layout takes
 * the size it returns, and placing the children is left to performLayout. Reading the two states
 * during measure ties this policy to their changes.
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

private class ConstraintLayoutMeasurePolicy(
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
        // Reading this flag lets RemeasureRequester, which toggles it, force a new measure pass.
        remeasureRequesterRef.value
        // The layout is exactly the size the solver computed.
        return layout(intSize.width, intSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
