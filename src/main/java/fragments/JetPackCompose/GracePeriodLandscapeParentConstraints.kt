package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Object that sets the following constraints in the ConstraintLayout in landscape.
 * - the top edge is linked to the top edge of the parent
 * - the start is linked to the start edge of the parent
 * - the end is linked to the end edge of the parent
 */
internal object GracePeriodLandscapeParentConstraints: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // No bottom link is set, so vertical position comes from the top edge alone. The start
            // and end links center it horizontally.
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
