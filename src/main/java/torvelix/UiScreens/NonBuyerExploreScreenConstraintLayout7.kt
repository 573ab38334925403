/*
 * Measures and places the layout's children by delegating both steps to the measurer, using the
 * given constraint set and optimization level. The layout is reported at the size that the
 * measurer returns. The remeasure-requester state is read after performMeasure, and placement runs
 * in the layout block once the size is fixed.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class NonBuyerExploreScreenConstraintLayout7(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>
) : MeasurePolicy{

    override fun MeasureScope.measure(
        measureables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read the states so that changes to them trigger a remeasure
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measureables,
            optimizationLevel = optimizationLevel
        )
        // This read only subscribes the pass to the state, and its value is discarded.
        remeasureRequesterState.value

        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                // The measurer places the same measurables it just measured, so this call depends
                // on performMeasure having run first in this pass.
                performLayout(measurables = measureables)
            }
        }
    }
}
