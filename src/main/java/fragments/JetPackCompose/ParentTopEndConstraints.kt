/*
 * Constraint block that pins its element to the parent's top-end corner, inset 8dp from the top
 * and 16dp from the end.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ParentTopEndConstraints : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(constrainAs.parent.top, margin = 8.dp)
            end.linkTo(constrainAs.parent.end, margin = 16.dp)
        }
    }
}
