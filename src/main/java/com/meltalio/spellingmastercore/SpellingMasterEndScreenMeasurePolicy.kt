/*
 * Measures and places the end-screen ConstraintLayout children through a shared Measurer. measure
 * reads contentTracker and remeasureRequesterState, so a write from the layout content or a toggle
 * from the remeasure action invalidates this measurement and runs it again. The Measurer solves
 * the constraint set within the incoming constraints. The layout takes the solved width and
 * height, and the same Measurer places the children in the placement step, which therefore must
 * follow performMeasure.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class SpellingMasterEndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that measurement re-runs when the content changes
        val extra = contentTracker.value
        // Returns the container size that the constraint set yields for these children at the
        // given optimization level.
        val constraintLayoutContent = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = this.layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read so that a remeasure request triggers a new layout pass
        val extra3 = remeasureRequesterState.value
        return layout(constraintLayoutContent.width, constraintLayoutContent.height) {
            // Placement uses the positions that the Measurer computed in performMeasure above.
            with(measurer) { performLayout(measurables) }
        }
    }
}
