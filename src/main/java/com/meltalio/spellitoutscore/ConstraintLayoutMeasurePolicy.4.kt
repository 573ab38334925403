/*
 * Measures and places ConstraintLayout children through the given Measurer. Reading contentTracker
 * and remeasureRequesterState inside measure makes Compose measure again when either is written,
 * for example when RemeasureRequest flips the boolean.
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

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) :MeasurePolicy{
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
    contentTracker.value;
    // The measurer sizes the layout from the constraints, and the placement block then lets it
    // position each measurable.
    val layoutSize = measurer.performMeasure(
        constraints,
        this@measure.layoutDirection,
        constraintSet,
        measurables,
        optimizationLevel
    );
    (remeasureRequesterState.value);
    return layout(layoutSize.width,layoutSize.height){ with(measurer) { performLayout(measurables) } }
}
}
