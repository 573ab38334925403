/*
 * A stateless constraint block that anchors an element to the parent's bottom edge and stretches
 * it across the parent's full width.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object SubscriptionReEnforceComposeFillWidthToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Fills the span between the parent's start and end; height is not set.
        scope.width = Dimension.fillToConstraints
    }
}
