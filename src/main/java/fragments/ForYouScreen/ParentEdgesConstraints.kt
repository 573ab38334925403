/*
 * Pins an element's start, end, top and bottom to the matching parent edges, so it is centered in
 * the parent on both axes.
 */
package fragments.ForYouScreen

import androidx.constraintlayout.compose.ConstrainScope

private object ParentEdgesConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
