/*
 * Measures the start screen's children through the constraint-layout Measurer, passing the stored
 * constraint set and optimization level. The layout takes the size the measurer returns. Placement
 * is handed to MatchTheFollowingsStartScreenPlacement for the same measurables.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class MatchTheFollowingsStartScreenMeasurePolicy(private val contentTracker: MutableState<Unit>,private val measurer: Measurer,
                                                 private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(list: List<Measurable>, constraints: Constraints): MeasureResult {
        // A bare read is enough for Compose to observe this state during measuring, so the writes
        // the content makes to it can cause a new measure pass.
        contentTracker.value
        val layoutSize: IntSize =
            measurer.performMeasure(constraints, layoutDirection, this@MatchTheFollowingsStartScreenMeasurePolicy.constraintSet, list, this@MatchTheFollowingsStartScreenMeasurePolicy.optimizationLevel)
        // Read for the same reason; MatchTheFollowingsStartScreenRemeasure flips this value to
        // force measuring again.
        remeasureRequester.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = MatchTheFollowingsStartScreenPlacement(measurer, list)
        )
    }
}
