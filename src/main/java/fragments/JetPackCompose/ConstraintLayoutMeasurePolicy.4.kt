/*
 * Sizes ConstraintLayout children by delegating to the Measurer with the constraint set and
 * optimization level, then lays out at the size it returns. Both MutableState values are read
 * inside measure, which subscribes this pass to them, so a change to either causes a remeasure.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables:List<Measurable>,constraints: Constraints ): MeasureResult {
        // Reading the state makes this measure pass observe its changes
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // performMeasure yields a size that is destructured into width and height.
        measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel // optimization level
        ).let { (width, height) ->
            @Suppress("UNUSED_EXPRESSION")
            remeasureRequesterState.value

            // Placement goes to ConstraintLayoutPlacementBlock, which receives the same measurer
            // and measurables used for sizing.
            return layout(width, height,
            placementBlock = ConstraintLayoutPlacementBlock(measurer,measurables))
        }
    }
}
