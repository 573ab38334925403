/*
 * Constraint block that links all four edges of a composable to its parent, so it is centred both
 * ways within the parent.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

object CenteredFillConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Restates the vertical centring that the top and bottom links already give.
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
