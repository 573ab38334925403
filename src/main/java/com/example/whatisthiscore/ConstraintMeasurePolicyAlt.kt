/*
 * Measures ConstraintLayout children through a Measurer, then lays them out at the size it
 * returns, the same way as ConstraintMeasurePolicy.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Implementation of a custom [MeasurePolicy] using [Measurer] to measure the children layout.
 */
internal class ConstraintMeasurePolicyAlt(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    /**
     * The children are measured together in a single performMeasure call and placed in the layout
     * block that follows.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the content tracker here registers it, so measurement runs again whenever the
        // composed content changes its value.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Reading this flag lets RemeasureAction force a remeasure by toggling it, without any
        // change to the constraints.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height
        ) {
            // performLayout positions children from the measurement just made, so it depends on
            // performMeasure having run first.
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
