/*
 * Links all four edges of a ConstraintLayout child to the matching parent edges, which by default
 * centres the child on both axes.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope

object FillParentBoundsConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
