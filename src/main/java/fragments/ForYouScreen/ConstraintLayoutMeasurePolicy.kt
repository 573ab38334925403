/*
 * Measure policy that sizes and places children through a shared Measurer, using the inline
 * constraint set and optimization level. It reads two states during measure, so a change to either
 * one forces a new measure. It reports the measured size as the layout size and places children
 * inside that layout.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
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
        contentTracker.value // Read this value so that we remeasure if the content recomposes.
        // Computes the container size from the incoming constraints, layout direction, constraint
        // set and children. The measurer keeps the results for performLayout below.
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables,
            optimizationLevel
        )
        remeasureRequesterState.value // Read in case we need remeasure
        return layout(layoutSize.width, layoutSize.height) {
            // Placement reuses the positions found by performMeasure on this measurer, so it must
            // run after that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
