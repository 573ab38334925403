/*
 * Runs the placement step of the constraint layout: inside a placement scope it asks the measurer
 * to position the same measurables it measured earlier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class BookDetailMeasurePlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(this.measurer) { scope.performLayout(measurables) }
    }
}
