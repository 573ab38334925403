package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Object that sets the following constraints in the ConstraintLayout in landscape.
 * - the bottom is linked to the bottom of the parent
 * - the start is linked to the start edge of the parent
 * - the end is linked to the end edge of the parent
 */
internal object GracePeriodLandscapeBottomConstraints: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Only the bottom is linked vertically, so the element is pinned to the parent's
            // bottom. The start and end links center it horizontally.
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
