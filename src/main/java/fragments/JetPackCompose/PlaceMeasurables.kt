/*
 * Turns a measurer and its measurables into a placement lambda that runs performLayout when
 * invoked inside a placement scope.
 */
package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal fun placeMeasurables(
    measurer: Measurer,
    measurables: List<Measurable>
): Placeable.PlacementScope.() -> Unit {
    return {
        with(measurer) {
            performLayout(measurables)
        }
    }
}
