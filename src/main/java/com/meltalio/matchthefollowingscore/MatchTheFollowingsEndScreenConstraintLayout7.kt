/*
 * Measures the ConstraintLayout children through the Measurer using the given constraint set and
 * optimization level. It then sizes the layout to the root size the Measurer returns and places
 * the children with MatchTheFollowingsEndScreenPlacement.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/** A special [MeasurePolicy] to setup the ConstraintLayout. */
class MatchTheFollowingsEndScreenConstraintLayout7(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: kotlin.collections.List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is read only for its effect: measure observes this state, so a change to it
        // invalidates this measurement.
        contentTracker.value
        val rootSize = with(measurer) { performMeasure(
            constraints, layoutDirection, constraintSet, measurables, optimizationLevel) }
        // Read state so we're re-queried when it changes.
        remeasureRequesterState.value
        // The layout takes exactly the width and height that performMeasure computed.
        return layout(
            rootSize.width,
            rootSize.height,
            MatchTheFollowingsEndScreenPlacement(measurer, measurables).let { it::invoke })
    }
}
