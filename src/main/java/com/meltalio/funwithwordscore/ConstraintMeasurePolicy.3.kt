/*
 * Measures and places the children of a constraint layout by handing all the work to a shared
 * Measurer. performMeasure solves the constraint set against the incoming constraints and layout
 * direction, and the resulting size becomes the layout's width and height.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

class ConstraintMeasurePolicy(private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>, private val measurer: androidx.constraintlayout.compose.Measurer, private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl, private val optimizationLevel: kotlin.Int, private val remeasureRequesterState: androidx.compose.runtime.MutableState<kotlin.Boolean>):

    MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states makes measurement rerun when they change
        contentTracker.value
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This flag is read after performMeasure, so toggling it, as the remeasure action does,
        // reruns measurement even when the content and constraints are unchanged.
        remeasureRequesterState.value
        return layout(
            width = size.width,
            height = size.height
        ) {
            // performLayout places the measurables using what the Measurer worked out in the
            // performMeasure call above.
            with(measurer) { performLayout(measurables) }
        }
    }
}
