/*
 * Constraint lambda that centers the element on the given reference.
 */
package CardUtils

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centers progress indicator relative to reward image.
 */
internal class CenterToImageConstraint(
    private val imageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // centerTo links all four edges to the reference, so the element is centered on both axes.
        constrainAs.centerTo(imageRef)
    }
}
