/*
 * Measures a ConstraintLayout's children with the given Measurer and constraint set and reports
 * the measured width and height. Child placement is deferred to a
 * ShopAndRewardConstraintLayout12Placement that shares the same measurer.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.Measurer

internal class ShopAndRewardConstraintLayout12(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val measurer: Measurer,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>
) : androidx.compose.ui.layout.MeasurePolicy {
    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: androidx.compose.ui.unit.Constraints
    ): androidx.compose.ui.layout.MeasureResult {
        contentTracker.value // Read state to track changes

        // performMeasure solves the constraint set against the incoming constraints and layout
        // direction. The placement block below works from the results this call leaves in the
        // measurer, so it must run afterwards.
        val measureResult = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        remeasureRequesterState.value // Read state to track changes

        return layout(
            measureResult.width,
            measureResult.height,
            placementBlock = ShopAndRewardConstraintLayout12Placement(
                measurer,
                measurables
            )
        )
    }
}
