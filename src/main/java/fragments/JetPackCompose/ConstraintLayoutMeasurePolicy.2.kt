/*
 * Measure policy for a ConstraintLayout. Each pass reads two states, so Compose re-runs
 * measurement when the content changes or a remeasure is requested. It hands sizing to the
 * Measurer with the inline constraint set, then places children with that Measurer.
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

internal class ConstraintLayoutMeasurePolicy(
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
        // to track content change
        contentTracker.value
        // Solves the constraints for all measurables and returns the container size;
        // optimizationLevel goes to the solver unchanged.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Read so that a change of this state triggers a new measurement
        remeasureRequesterState.value
        // Placement uses the same Measurer that just measured, so each measurable is positioned
        // from this pass's results.
        return layout(size.width, size.height,
            placementBlock =
            measurer.createRunPlacementsBlock(measurables))
    }
}
