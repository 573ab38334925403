/*
 * Constrains one layout element to fill the space between the close button's bottom and the bottom
 * button's top, across the parent's full width.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ContentConstraints(
    private val closeBtn: ConstrainedLayoutReference,
    private val bottomBtn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(closeBtn.bottom)
        scope.bottom.linkTo(bottomBtn.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // fillToConstraints stretches width and height to the linked anchors; with the default
        // wrap-content size the element would only be centered between them.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
