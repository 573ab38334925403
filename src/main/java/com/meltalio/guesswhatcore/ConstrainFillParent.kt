/*
 * Constraint block that links each of the four edges of a composable to the matching edge of its
 * ConstraintLayout parent, with no margins.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

class ConstrainFillParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
