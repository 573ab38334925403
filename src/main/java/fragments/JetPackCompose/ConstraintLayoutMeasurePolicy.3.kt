/*
 * A measure policy that delegates sizing and placement to a shared Measurer using an inline-DSL
 * constraint set. Measuring first reads two states so that changing either one causes this layout
 * to measure again. It then sizes the layout from the measurer's result and places children in a
 * second pass.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The value is unused, but reading it inside measure subscribes this pass to the state, so
        // any write to it invalidates the measurement.
        contentTracker.value // add token observation
        // The constraint set is cast to ConstraintSet here because performMeasure takes that type.
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet as ConstraintSet,
            measurables,
            optimizationLevel,
        )
        // This read registers the same dependency on the remeasure requester, which is the state
        // that ConstraintLayoutRemeasureAction flips.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement runs later, in the placement phase, and reuses the results the measurer
            // kept from performMeasure above.
            with(measurer) { performLayout(measurables) }
        }
    }
}
