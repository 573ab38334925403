/*
 * Measures the end screen's constraint layout by passing the incoming constraints, layout
 * direction and children to the Measurer. It then reports the resulting size and leaves placement
 * to a block that lays the children out from the same Measurer.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/** @suppress */
@PublishedApi
internal class CountTheObjectsEndScreenConstraintLayout7(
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
        // Reading contentTracker subscribes this measurement to it, so a write during composition
        // causes a remeasure.
        contentTracker.run { value }
        val size = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        // Reading the requester state also subscribes to it, so flipping its value forces a
        // remeasure even when nothing else changed.
        remeasureRequesterState.run { value }
        return layout(
            size.width,
            size.height,
            placementBlock = CountTheObjectsEndScreenConstraintLayout7Placement(measurer, measurables)
        )
    }
}
