/*
 * Lays out a ConstraintLayout's children through a Measurer, using a fixed constraint set and
 * optimization level, and reports the measured width and height as the layout's size.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class QuestionScreenMeasurePolicy2(
    @JvmField val contentTracker: MutableState<*>,
    @JvmField val measurer: Measurer,
    @JvmField val constraintSet: ConstraintSetForInlineDsl,
    @JvmField val optimizationLevel: Int,
    @JvmField val remeasureRequesterState: MutableState<*>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is unused; the read alone makes later writes to this state, such as content
        // recomposition marking it, run this measure again.
        contentTracker.value

        val performMeasure: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Observed so that toggling it, as QuestionScreenRemeasure18 does, requests a fresh
        // measure without any change in constraints.
        remeasureRequesterState.value

        return layout(
            performMeasure.width,
            performMeasure.height
        ) {
            // performLayout places each measurable at the position computed by the preceding
            // performMeasure call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
