package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class that sets the following constraints in the ConstraintLayout in portrait.
 * - the top edge is linked to the bottom edge of [message] with a margin of 80 dp on large screens, 30 dp otherwise
 * - the start is linked to the start edge of the parent
 * - the end is linked to the end edge of the parent
 * @param message the message of the ConstraintLayout.
 */
internal class GracePeriodPortraitMessageConstraints(private val message: ConstrainedLayoutReference, private val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The gap below the message is 80 dp when isLargeScreen is true and 30 dp otherwise,
            // so large screens get 50 dp more space.
            top.linkTo(message.bottom, margin = if (isLargeScreen) 80.dp else 30.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
