/*
 * Measures a constraint-based layout by passing the incoming constraints to a Measurer with a
 * fixed constraint set and optimization level, then places children through
 * FunWithWordsPlacementBlock. Reading two MutableState values inside measure subscribes this pass
 * to them, so writing either one triggers a new measure.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class FunWithWordsConstraintMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    /**
     * The suppression covers the two bare state reads below, whose values are unused because only
     * the read matters.
     */
    @Suppress("UNUSED_EXPRESSION")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // this allows composables to change if directed by measurement
        // Strange as is looks.
        // it ensure measurements can cause recomposition
        contentTracker.value

        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // read so that a remeasure request measures again
        remeasureRequesterState.value

        // The placement block gets the same measurer and measurables, so placement works from this
        // measure pass.
        return layout(size.width, size.height, placementBlock = FunWithWordsPlacementBlock(measurer, measurables))
    }
}
