/*
 * Measures ConstraintLayout children with a Measurer and places them through a PerformLayoutAction
 * built from the same measurer and measurables. The two state reads inside measure subscribe this
 * layout to those states, so a change to either forces another measure pass.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * [MeasurePolicy] that runs the ConstraintLayout measurer inside [MeasureScope].
 *
 * Reads [contentTracker] and [remeasureRequesterState] during measure so Compose invalidates
 * when content or remeasure requests change.
 */
class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The value is discarded, and the read alone registers the dependency on content changes.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // This is read only to subscribe, and RemeasureRequest toggles this Boolean to trigger a
        // new pass.
        remeasureRequesterState.value
        // The size comes from the measurer's result, and placement is deferred to performLayout on
        // that same measurer.
        return layout(
            measureResult.width,
            measureResult.height,
            placementBlock = PerformLayoutAction(measurer, measurables),
        )
    }
}
