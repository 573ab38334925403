package CardUtils

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures with the Measurer and the inline constraint set.
 * Reading the content tracker and the remeasure request registers them as measure dependencies.
 */
internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Int>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    /**
     * Both state reads happen inside measure, so writing either state later invalidates this
     * measurement.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Track content changes to trigger measurement when the content changes.
        contentTracker.value // register measurement dependency
        // The size the solver returns is reported unchanged as this layout's width and height.
        val size = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        // registers layout and measurement dependencies on remeasure request.
        remeasureRequesterState.value


        // Placement reuses the same measurer and measurables, so it relies on this measure pass
        // having run.
        return layout(size.width, size.height, placementBlock = PlacementLambda(measurer, measurables))
    }
}
