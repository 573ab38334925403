package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Pins the view to the parent's top, start and end, filling the parent's width
 */
internal object FillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Only the width fills the links; height stays wrap-content since bottom is unlinked.
        scope.width = Dimension.fillToConstraints
    }
}
