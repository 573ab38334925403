/*
 * Measure policy that hands sizing and placement to a Measurer working from an inline constraint
 * set. Reading the content tracker and the remeasure requester inside measure subscribes this pass
 * to both states. A write from DrawYourDoodleConstraintContent or a toggle from
 * ResetRemeasureLambda therefore invalidates the measurement.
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

internal class DrawYourDoodleMeasurePolicy(
    private var contentTracker : MutableState<Unit>,private var measurer: Measurer,private var constraintSet: ConstraintSetForInlineDsl,
    private var optimizationLevel:Int,private var remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // read so that content changes trigger a remeasure
        contentTracker.value

        // The size computed here becomes the layout's width and height.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // read so that remeasure requests trigger a remeasure
        remeasureRequesterState.value

        // Placement reuses the same measurer, so performLayout positions children from the measure
        // pass just made.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                performLayout(measurables)
            }
        }
    }

}
