/*
 * Constraint block that links all four edges to the parent and sets both dimensions to
 * fillToConstraints, so the element covers the whole parent whatever its content size.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentFillConstraints : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(constrainAs.parent.top)
            start.linkTo(constrainAs.parent.start)
            end.linkTo(constrainAs.parent.end)
            bottom.linkTo(constrainAs.parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
