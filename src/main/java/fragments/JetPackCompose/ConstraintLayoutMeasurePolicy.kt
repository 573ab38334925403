/*
 * Measure policy for the constraint layout. It first reads `contentTracker`, so recomposing the
 * content re-runs measure. It then hands measuring and constraint solving to
 * `Measurer.performMeasure` with the inline-DSL constraint set and the optimization level. Next it
 * reads the remeasure requester, so flipping that flag also re-measures. Finally it reports the
 * solved size, with a placement block that lays out the same measurables.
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
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading [contentTracker] here makes this layout re-measure whenever the
        // [composable content][ConstraintLayoutContent] is recomposed.
        contentTracker.value
        with(measurer) {
            // The width and height solved here go unchanged into `layout` below as this node's own
            // size.
            val measureResult = performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )
            // Reading the requester state lets toggling it trigger a re-measure.
            remeasureRequesterState.value
            // The placement block keeps this measurer and list of measurables, so placement uses
            // the positions solved in this same measure pass.
            return layout(
                width = measureResult.width,
                height = measureResult.height,
                // Performs the layout per layout child.
                placementBlock = ConstraintLayoutPlacementBlock(measurer, measurables)
            )
        }
    }
}
