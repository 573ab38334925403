// ConstraintLayout only publishes these members for its inline API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures the children through the Measurer against the inline constraint set and returns a
 * layout whose placement is also done by the Measurer. Reading contentTracker and
 * remeasureRequesterState inside measure ties this policy to both states, so a write to either
 * makes the layout measure again. performMeasure must run before the placement block, because
 * performLayout places from the results it stores.
 */
internal class FillInTheBlanksEndScreenConstraintLayout7(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    /**
     * The size returned by performMeasure becomes the layout's own width and height.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Without this read, content changes that keep the children's sizes would not lead to a
        // new measure.
        contentTracker.value // Read the state to measure again when the content changes.
        val layoutSize = with(measurer) {
            performMeasure(
                constraints, layoutDirection, constraintSet,
                measurables, optimizationLevel
            )
        }
        remeasureRequesterState.value // Consume value to cause remeasures.
        // Placement is deferred to a block that runs after measuring, using the same measurables
        // list passed in here.
        return layout(
            layoutSize.width, layoutSize.height,
            placementBlock = FillInTheBlanksEndScreenConstraintLayout7Placement(measurer, measurables)
        )
    }
}
