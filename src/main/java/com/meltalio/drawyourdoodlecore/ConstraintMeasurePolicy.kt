/*
 * Measures a ConstraintLayout by handing the children, the incoming constraints and the layout
 * direction to a Measurer together with the inline constraint set and the optimization level.
 * Reading contentTracker and remeasureRequesterState inside measure makes any write to either
 * state invalidate this measurement.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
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
        // read so that a change of the content triggers a re-measure
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // read so that remeasure requests trigger a re-measure
        remeasureRequesterState.value
        // The layout takes exactly the size the measurer computed. Placement is deferred to
        // PlacementLambda, which relies on this measure pass having run first.
        return layout(
            layoutSize.width, layoutSize.height,
            placementBlock = PlacementLambda(measurer, measurables)
        )
    }
}
