/*
 * Measures and places the layout's children through a Measurer, using the inline constraint set.
 * Reading contentTracker and remeasureRequesterState inside measure ties the measure pass to both
 * states, so content recomposition or a RemeasureRequester toggle leads to a new measure.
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
        // Only the read matters here; the value is discarded.
        contentTracker.value // so we know when to remeasure...
        @Suppress("DEPRECATION_ERROR")
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read only to subscribe, because RemeasureRequester flips this value to request another
        // pass.
        remeasureRequesterState.value
        // The measured size becomes the layout size, and children are placed from the measurer's
        // results during placement.
        return layout(size.width, size.height) { with(measurer) { performLayout(measurables) } }
    }
}
