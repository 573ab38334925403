/*
 * Placement block that ConstraintMeasurePolicy passes to layout after performMeasure, letting the
 * Measurer position the children.
 */
package CardUtils

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Delegates placement to the Measurer.
 */
internal class PlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a PlacementScope extension on Measurer, hence the with block.
        with(measurer) { scope.performLayout(measurables) }
    }
}
