/*
 * Measures and sizes a nested ConstraintLayout. It reads the content tracker, has the shared
 * Measurer solve the inline constraint set for the incoming constraints, reads the remeasure flag,
 * and reports the solved width and height.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.component1
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/** Measures the children of a nested ConstraintLayout with its inline constraint set. */
class DailyReadingGoalSetMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading both states makes content changes and remeasure requests trigger a new measurement.
        contentTracker.component1()
        // optimizationLevel is passed through unchanged, and the result's width and height become
        // this layout's size.
        val performMeasure = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.component1()
        // Placement is deferred to DailyReadingGoalSetPlacementBlock, which uses the same measurer
        // and measurables, so children are placed where this measurement put them.
        return layout(performMeasure.width,
            performMeasure.height,
            placementBlock = DailyReadingGoalSetPlacementBlock(measurer, measurables))
    }
}
