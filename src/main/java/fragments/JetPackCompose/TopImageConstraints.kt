/*
 * Places the top image with one of two link sets, picked by the orientation flag, and applied when
 * constrainAs invokes this object. Each set gives the image half the parent along one axis with
 * Dimension.percent(0.5f), and stretches it along the other axis between its linked anchors with
 * fillToConstraints.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Half the width beside the button in landscape, half the height on top in portrait. */
internal class TopImageConstraints(
    private val isLandscape: Boolean,
    private val bottomButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        if (isLandscape) {
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(bottomButton.top)
            scope.start.linkTo(scope.parent.start)
            scope.width = Dimension.percent(0.5f)
            // The height spans from the parent's top to the button's top, so the image ends just
            // above the button.
            scope.height = Dimension.fillToConstraints
        } else {
            scope.top.linkTo(scope.parent.top)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.height = Dimension.percent(0.5f)
            // The width spans the parent from start to end. The bottom is left unlinked, so the
            // 50% height alone sets where the image ends.
            scope.width = Dimension.fillToConstraints
        }
    }
}
