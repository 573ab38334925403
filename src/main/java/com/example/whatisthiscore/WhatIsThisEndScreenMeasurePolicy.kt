/*
 * Measures the end screen's layout by delegating to the Measurer with the inline constraint set
 * and optimization level. It then sizes the layout to the width and height returned and defers
 * placement to WhatIsThisEndScreenMeasurePlacement. Reading contentTracker and
 * remeasureRequesterState inside measure makes changes to either state schedule another measure.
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

internal class WhatIsThisEndScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val compoConstraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Read the states so that changes to them trigger a remeasure
        contentTracker.value
        val measureResult =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                compoConstraintSet,
                measurables,
                optimizationLevel,
            )
        // Read after measuring, but any read within this block still registers the state, so the
        // flip done by WhatIsThisEndScreenRemeasure reruns measure.
        remeasureRequesterState.value
        val layoutWidth = measureResult.width
        val layoutHeight = measureResult.height
        return layout(
            width = layoutWidth,
            height = layoutHeight,
            placementBlock = WhatIsThisEndScreenMeasurePlacement(measurer, measurables),
        )
    }
}
