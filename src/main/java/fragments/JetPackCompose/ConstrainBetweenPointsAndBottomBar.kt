/*
 * Places a composable vertically between the bottom of the points text and the top of the bottom
 * bar, and stretches its height to fill that gap. Its start and end link to the parent's edges.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenPointsAndBottomBar(
    private val pointsText: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Without both vertical links, fillToConstraints has no span to fill and the height cannot
        // stretch.
        scope.top.linkTo(pointsText.bottom)
        scope.bottom.linkTo(bottomBar.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.height = Dimension.Companion.fillToConstraints
    }
}
