package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures through the shared Measurer and sizes the layout to its result; placement reuses that
 * measurer.
 */
internal class CountTheObjectsMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    /**
     * State reads here subscribe measure, so writes from content or the remeasure trigger rerun
     * it.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that writes from the content trigger a new measure pass.
        contentTracker.value

        // Request performMeasure's result in order to provide layout with known size.
        val outputSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )

        // Read so that toggling the requester state triggers a new measure pass.
        remeasureRequesterState.value
        // Width and height come straight from performMeasure; the children are placed later, in
        // the placement pass.
        return layout(
            width = outputSize.width,
            height = outputSize.height,
            placementBlock = CountTheObjectsPlacement(
                measurer = measurer,
                measurables = measurables
            )
        )
    }
}
