/*
 * Sizes and places the screen's constraint-laid-out children by handing them to the Measurer with
 * the constraint set and optimization level. It reads two shared states during measure: one the
 * content composable writes on each recomposition, one that a remeasure action flips.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FindTheDifferenceQuestionScreenConstraintLayoutMeasurePolicy(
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
        contentTracker.value // read so that recomposing the content triggers a new measure pass
        // The returned size is the solved container size, which becomes this layout's own width
        // and height below.
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        remeasureRequesterState.value // read so that remeasure requests trigger a new measure pass
        return layout(size.width, size.height) {
            // The children measured just above are placed by the same measurer.
            with(measurer) { performLayout(measurables) }
        }
    }
}
