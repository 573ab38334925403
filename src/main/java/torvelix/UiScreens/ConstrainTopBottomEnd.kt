/*
 * Centres a composable vertically and pins it to the parent's end edge; with no start link it
 * keeps its wrapped width.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopBottomEnd : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
