/*
 * Measures ConstraintLayout children by delegating to the Measurer. It reads the content tracker,
 * lets performMeasure size the layout from the constraint set, and reads the remeasure flag. It
 * then places the children with a PlacementLambda built from the same measurer and measurables.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>, private val measurer: Measurer, private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int, private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states subscribes this measure pass to their changes.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints, this@measure.layoutDirection,
            constraintSet,
            measurables, optimizationLevel
        )
        // RemeasureAction flips this flag, so reading it lets that action force another pass even
        // when the constraints and content are unchanged.
        remeasureRequesterState.value
        return this@measure.layout(layoutSize.width, layoutSize.height, placementBlock = PlacementLambda(measurer, measurables))
    }
}
