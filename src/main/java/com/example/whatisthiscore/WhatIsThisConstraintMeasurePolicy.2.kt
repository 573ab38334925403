/*
 * A measure policy that hands sizing and placement to a Measurer using an inline-DSL constraint
 * set and an optimization level. During measure it reads two states without using their values.
 * Reading them makes any write to them invalidate this measurement: contentTracker is written by
 * the layout content and remeasureRequesterState is toggled by WhatIsThisRemeasureBlock.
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

internal class WhatIsThisConstraintMeasurePolicy(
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
        // Read only to register the dependency, so the content's write triggers a remeasure.
        contentTracker.value
        val state = measurer
        val layoutSize = state.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read only so that each toggle of this flag forces a new measure pass.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // performLayout needs the measurer as receiver inside the placement scope, hence
            // with(state).
            with(state) { performLayout(measurables) }
        }
    }
}
