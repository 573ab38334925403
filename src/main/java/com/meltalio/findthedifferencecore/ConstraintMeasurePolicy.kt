/*
 * Measures the children of a constraint layout with a shared Measurer and places them with
 * LayoutPlacement. Both MutableState values are read inside measure, so Compose records them as
 * read during measurement. A change to the content counter or to the remeasure flag (which
 * RemeasureRequest toggles) therefore makes Compose measure again.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Int>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // this is just a marker to observe content changes
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value

        // performMeasure solves constraintSet against the incoming constraints, layout direction
        // and optimization level. The size it returns becomes this layout's size.
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )

        // this is just a marker to observe remeasure requests
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value

        // Placement uses the same measurer, so it places children at the positions found in the
        // performMeasure call just above.
        return layout(size.width, size.height, placementBlock = LayoutPlacement(measurer, measurables))
    }
}
