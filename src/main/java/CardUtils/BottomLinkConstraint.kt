/*
 * Constraint lambda that links only the element's bottom edge to the top of the given reference.
 */
package CardUtils

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links bottom edge to another constrained reference.
 */
internal class BottomLinkConstraint(
    private val bottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // Start, end and top edges are left unconstrained.
        constrainAs.bottom.linkTo(bottomRef.top)
    }
}
