/*
 * Measures the children through the Measurer using the inline-DSL constraint set, and reports the
 * resulting size. Placing them is left to PlaceChildrenAction2, which calls performLayout on the
 * same list.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy2(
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
        // Reading contentTracker registers this measure pass as dependent on it, so the content
        // lambda's writes trigger a new measure.
        contentTracker.value

        // The width and height returned here become the layout's size, after the incoming
        // constraints have been applied by performMeasure.
        val (width, height) = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Reading this state lets a flip from RemeasureRequestAction force another measure pass.
        remeasureRequesterState.value

        return layout(
            width,
            height,
            PlaceChildrenAction2(
                measurer,
                measurables
            )
        )
    }
}
