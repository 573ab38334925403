package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * This class encapsulates the measuring and placing the end screen's views using constraint layout.
 */
internal class DrawYourDoodleEndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>,
) : MeasurePolicy {
    /**
     * Measures all children from the inline constraint set and reports the size the measurer
     * computes.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read the tracker state, so recomposed content causes a remeasure
        contentTracker.value
        // Reading contentTracker just before this makes each content recomposition, which writes
        // it, trigger a new measure.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read remeasure request model state to cause remeasure
        remeasureRequesterState.value
        // Placement is deferred to a block that lays out the same measurables measured above.
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = DrawYourDoodleEndScreenPlacement(measurer, measurables)
        )
    }
}
