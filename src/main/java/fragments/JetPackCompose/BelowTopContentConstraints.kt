/*
 * Constraint block that fills the space from the bottom of a given top-content reference down to
 * the parent's bottom, across the parent's full width.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowTopContentConstraints(
    private val topContent: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(topContent.bottom)
            start.linkTo(constrainAs.parent.start)
            end.linkTo(constrainAs.parent.end)
            bottom.linkTo(constrainAs.parent.bottom)
            // fillToConstraints makes the size follow the four links, so the element stretches to
            // the bounded space rather than keeping its content size.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
