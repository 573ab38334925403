/*
 * Centres a composable on both axes inside its ConstraintLayout parent by linking every edge to
 * the matching parent edge, keeping its own size.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope

internal object ButtonConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
