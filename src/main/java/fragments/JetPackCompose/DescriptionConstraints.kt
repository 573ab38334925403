/*
 * Supplies the description text's ConstraintLayout links as a function object that constrainAs
 * calls with the element's ConstrainScope. The orientation flag fixed at construction picks one of
 * two link sets, and both sets tie the bottom to the button's top and the end to the parent's end.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Beside the top image in landscape, below it in portrait; always above the button. */
internal class DescriptionConstraints(
    private val isLandscape: Boolean,
    private val bottomButton: ConstrainedLayoutReference,
    private val topImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        if (isLandscape) {
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(bottomButton.top)
            // The start follows the image's end, so the text takes the space to the right of the
            // half-width image placed by TopImageConstraints.
            scope.start.linkTo(topImage.end)
            scope.end.linkTo(scope.parent.end)
        } else {
            scope.top.linkTo(topImage.bottom)
            scope.bottom.linkTo(bottomButton.top)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
        }
    }
}
