/*
 * Constrains a Compose layout element to the parent's top-end corner, so it sits directly above
 * the given bottom row.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionReEnforceComposeBottomRowAbove(
    private val bottomRow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(bottomRow.top)
        scope.width = Dimension.percent(0.5f)
        // Height spans from the parent's top to bottomRow's top, so a taller bottom row shortens
        // this element.
        scope.height = Dimension.fillToConstraints
    }
}
