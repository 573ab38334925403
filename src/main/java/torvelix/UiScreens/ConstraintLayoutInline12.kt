/*
 * Measure policy that sizes the layout through the measurer and leaves placement to
 * ConstraintLayoutInline12Placement. It reads two states without using them, so that a write to
 * either one invalidates this measurement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutInline12 (
    private val contentTracker: MutableState<Any>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // This is read only to register the dependency, so the next write to the tracker schedules
        // a new measure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Flipping this flag, as ConstraintLayoutInline13 does, makes measure run again.
        remeasureRequesterState.value
        return layout(
            size.width,
            size.height,
            placementBlock = ConstraintLayoutInline12Placement(measurer, measurables)
        )
    }
}
