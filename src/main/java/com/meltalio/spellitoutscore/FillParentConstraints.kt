/*
 * Constraint lambda that links all four edges of the constrained composable to the matching edges
 * of its parent, with no margins.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
