/*
 * Serves as the placement block of a constraint layout, handing the stored measurables to the
 * measurer so it positions each child inside the given placement scope.
 */
package fragments.JetPackCompose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

// MARK: - Layout Block Components

/**
 * Layout block for constraint system
 */
internal class ComposeToolBarPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
