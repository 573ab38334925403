/*
 * Measures and places constraint layout children through a Measurer, and reads state so that
 * content changes and explicit requests trigger a new measure.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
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
        // Read only to subscribe this measure pass to the tracker, which the content lambdas write
        // on each composition.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet as ConstraintSet,
            measurables,
            optimizationLevel
        )
        // Also read only for subscription: toggling this flag, as ConstraintRemeasureRequest does,
        // makes measure run again.
        remeasureRequesterState.value
        return this.layout(layoutSize.width, layoutSize.height) {
            // Places the children using the results of the performMeasure call above, so it has to
            // run after that call.
            with(measurer) { performLayout(measurables) }
        }
    }
}
