/*
 * Constrains an element to span the parent's width and fill the vertical space between the bottom
 * of the title bar and the top of the bottom bar.
 */
package fragments.ForYouScreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContentBetweenBarsConstraints(
    private val isLandscape: Boolean,
    private val titleBarRef: ConstrainedLayoutReference,
    private val bottomBarRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Both branches set the same links and sizes, so the result is the same in either
        // orientation.
        if (isLandscape) {
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.top.linkTo(titleBarRef.bottom)
            scope.bottom.linkTo(bottomBarRef.top)
            // fillToConstraints makes width and height take the space between the linked anchors
            // rather than the content's own size, so the element stretches from the title bar down
            // to the bottom bar.
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.fillToConstraints
        } else {
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.top.linkTo(titleBarRef.bottom)
            scope.bottom.linkTo(bottomBarRef.top)
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.fillToConstraints
        }
    }
}
