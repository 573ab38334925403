/*
 * Measures the constraint layout's children by passing them to the measurer with the inline
 * constraint set, then places them through a block that runs the measurer's layout. It reads two
 * shared states during measure, so writes to either state invalidate this measurement.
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

internal class LeaderBoardConstraintMeasurePolicy(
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

        // Read only to register a dependency, because the content writes this state on each
        // composition.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // Read so that toggling it from the remeasure callback triggers another measure pass.
        remeasureRequesterState.value
        return layout(size.width, size.height,
            placementBlock = LeaderBoardConstraintPlacement(measurer, measurables))
    }
}
