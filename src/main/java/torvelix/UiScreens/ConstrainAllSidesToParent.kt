/*
 * Links all four edges of a composable to its parent's edges, so it sits centred horizontally and
 * vertically at its wrapped size.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainAllSidesToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
