/*
 * Measure policy for the same layout. It reads contentTracker so a recomposition of the content
 * triggers a new measure pass. The Measurer then sizes the children against the inline constraint
 * set at the given optimization level. Reading remeasureRequesterState makes a toggle of that flag
 * trigger a new pass as well.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class SpellingMasterEndScreenConstraintLayout17(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        contentTracker.value // Consume, request measure pass on content composition changes
        // Measuring works out the container's own width and height, which the layout call below
        // reports.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        remeasureRequesterState.value // Consume, request layout pass of new remeasure requests
        // Placement is delegated to the same Measurer, so children land where this measure pass
        // solved them.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
