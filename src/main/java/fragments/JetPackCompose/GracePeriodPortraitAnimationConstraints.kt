package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class that sets the following constraints in the ConstraintLayout in portrait.
 * - the top edge is linked to the bottom edge of [animation]
 * - the start is linked to the start edge of the parent
 * - the end is linked to the end edge of the parent
 * @param animation the animation of the ConstraintLayout.
 */
internal class GracePeriodPortraitAnimationConstraints(private val animation: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Places the element directly under the animation with no margin. Its start and end
            // links center it horizontally, and no bottom link is set.
            top.linkTo(animation.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
