/*
 * Measures a ConstraintLayout-style container by handing the children and incoming constraints to
 * a Measurer. It then reports the size the Measurer computed and places the children through
 * MeasurerPlacement. Reading the two shared states inside measure makes this pass rerun when the
 * content changes or when a remeasure is requested.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintMeasurePolicy(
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
        contentTracker.value // Read the contentTracker so compose observes it
        // The Measurer resolves constraintSet against the children and constraints, taking the
        // layout direction into account. It returns the container size that is used for the layout
        // call below.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // Read the remeasureRequester so the measure pass happens again when its value changes
        return layout(layoutSize.width, layoutSize.height, placementBlock = MeasurerPlacement(measurer, measurables))
    }
}
