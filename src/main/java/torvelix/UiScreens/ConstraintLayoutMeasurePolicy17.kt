/*
 * Measures a constraint layout's children through a Measurer and passes placement to
 * ConstraintLayoutPlacement17. Reading both states inside measure subscribes this pass to them, so
 * writing either one reruns measurement.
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

internal class ConstraintLayoutMeasurePolicy17(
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
        // Reading the state makes this measure pass observe content changes
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // The returned size becomes this layout's own width and height.
        val size = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // Read only to register the dependency; flipping it from true to false or back forces a
        // remeasure.
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        // Placement reuses this measurer and these measurables after performMeasure has run.
        return layout(
            size.width,
            size.height,
            placementBlock = ConstraintLayoutPlacement17(measurer, measurables),
        )
    }
}
