package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class that sets the following constraints in the ConstraintLayout in portrait.
 * - the top edge is linked to the bottom of the [headerRow]
 * - the start is linked to the start edge of the parent
 * - the end is linked to the end edge of the parent
 * @param headerRow the header row of the ConstraintLayout.
 */
internal class GracePeriodPortraitHeaderRowConstraints(private val headerRow: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Stacks the element directly under the header row with no margin. Its start and end
            // links center it horizontally, and no bottom link is set.
            top.linkTo(headerRow.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
