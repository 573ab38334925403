/*
 * Measure policy that delegates sizing to a constraint Measurer, reports the resulting width and
 * height, and leaves child placement to FillInTheBlanksEndScreenPlacement. Reading contentTracker
 * and remeasureRequesterState inside measure makes Compose re-run it whenever
 * FillInTheBlanksEndScreenConstraintContent or FillInTheBlanksEndScreenRemeasure writes them.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FillInTheBlanksEndScreenMeasurePolicy(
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
        // just add a dependency in measure to it;
        // this will trigger ConstraintLayout to recompose/remeasure when it's set dirty
        contentTracker.value

        // The constraint set is solved against the incoming constraints and layout direction at
        // the given optimization level, and the returned size becomes this layout's size.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // The value is unused; the read only registers a dependency, so each toggle forces another
        // measure.
        remeasureRequesterState.value
        // We read the tracker here for dependency tracking
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = FillInTheBlanksEndScreenPlacement(measurer, measurables)
        )
    }
}
