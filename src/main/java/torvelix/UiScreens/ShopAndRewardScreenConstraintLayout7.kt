/*
 * Measures a ConstraintLayout by handing its children, the incoming constraints and the layout
 * direction to the Measurer, then sizes the layout to the solver's result and defers placement to
 * ShopAndRewardScreenPlacement. Because the tracker and the remeasure flag are read inside
 * measure, a write to either state requests a new measurement.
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

internal class ShopAndRewardScreenConstraintLayout7 (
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
        // Reading the states subscribes this measurement to their changes
        contentTracker.value
        val layoutSize =
            measurer
                .performMeasure(
                    constraints,
                    layoutDirection,
                    constraintSet,
                    measurables,
                    optimizationLevel
                )
        // Read after measuring but still within measure, so flipping this flag, as
        // ShopAndRewardScreenConstraintLayout8 does, reruns this policy.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ShopAndRewardScreenPlacement(measurer, measurables)
        )
    }
}
