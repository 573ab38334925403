package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Class that sets the following constraints in the ConstraintLayout in landscape.
 * - the top edge is linked to the bottom of the [header]
 * - the bottom is linked to the top of the [button]
 * - the start is linked to the start edge of the parent
 * - the end is linked to the end edge of the parent
 * - the height fills the constraints
 * @param header the header of the ConstraintLayout.
 * @param button the button of the ConstraintLayout.
 */
internal class GracePeriodLandscapeHeaderConstraints(
        private val header: ConstrainedLayoutReference,
        private val button: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The element spans vertically from the header's bottom to the button's top.
            top.linkTo(header.bottom)
            bottom.linkTo(button.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            // fillToConstraints sets the height to the gap between the two vertical links above.
            // Removing either link leaves that height unbounded.
            height = Dimension.fillToConstraints
        }
    }
}
