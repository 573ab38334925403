/*
 * Measures the constraint layout by passing the constraint set and optimization level to the
 * measurer, then hands placement to BookDetailMeasurePlacement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

// ════════════════════════════════════════════════════════════
// MEASURE POLICY INNER (handles remeasurement loop)
// ════════════════════════════════════════════════════════════
internal class BookDetailMeasurePolicy(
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
        // Only the read matters: it subscribes this measure pass to the tracker that the content
        // lambda writes.
        val tracker = contentTracker.value
        val size = with(measurer) {
            performMeasure(
                constraints, layoutDirection, constraintSet, measurables,
                optimizationLevel
            )
        }
        // Read only so that this measure pass observes the flag BookDetailRemeasureAction toggles,
        // so each toggle schedules a new measurement.
        val measureRequest = remeasureRequesterState.value
        // The placement block must get the same measurer and measurables that performMeasure used,
        // because it places the results of that measurement.
        return layout(size.width, size.height, placementBlock = BookDetailMeasurePlacement(measurer, measurables))
    }
}
