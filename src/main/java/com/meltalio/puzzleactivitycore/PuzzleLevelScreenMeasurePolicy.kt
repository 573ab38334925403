/*
 * Measures the children of one nested constraint layout with a shared Measurer and reports the
 * resulting size. Placement is handed to a block that reuses the same measurer. The policy reads
 * two states: the content tracker, which is written on recomposition, and the remeasure flag,
 * which PuzzleLevelScreenRemeasureAction toggles. A change to either one triggers a new measure.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class PuzzleLevelScreenMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states makes this measurement follow content changes and remeasure requests
        contentTracker.value
        // The size comes from the incoming constraints, the layout direction, the constraint set,
        // the children and the optimization level.
        val sizePerformMeasure = measurer.performMeasure(
            constraints, this@measure.layoutDirection, constraintSet,
            measurables, optimizationLevel
        )
        // Reading the flag here registers a dependency, so a toggle forces this measure to run
        // again.
        remeasureRequesterState.value
        // The placement block captures this measurer, so children are placed using the results of
        // this measurement.
        return layout(
            sizePerformMeasure.width,
            sizePerformMeasure.height,
            placementBlock = PuzzleLevelScreenPlacementBlock(measurer, measurables)
        )
    }

}
