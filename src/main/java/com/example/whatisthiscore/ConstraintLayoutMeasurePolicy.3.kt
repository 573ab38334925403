/*
 * Measure policy for a ConstraintLayout: the Measurer solves the constraint set against the
 * incoming constraints, the resulting size becomes the layout size, and PlaceChildren places the
 * children. The two bare state reads subscribe this measure pass to content changes and to
 * remeasure requests, such as the flip done by ToggleRemeasure.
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

internal class ConstraintLayoutMeasurePolicy(
    val contentTracker: MutableState<Int?>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean?>
): MeasurePolicy {
    override fun MeasureScope.measure(Measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        //Read so that content changes trigger a new measure
        contentTracker.value
        val size = measurer.performMeasure(constraints=constraints,layoutDirection=layoutDirection,constraintSet=constraintSet,measurables=Measurables,optimizationLevel=optimizationLevel)
        //Read so that remeasure requests trigger a new measure
        remeasureRequesterState.value
        // Placement runs later through PlaceChildren, which asks the same Measurer to lay out this
        // same list of measurables after performMeasure has run.
        return layout(width=size.width,height=size.height,placementBlock=PlaceChildren(measurer,Measurables))
    }
}
