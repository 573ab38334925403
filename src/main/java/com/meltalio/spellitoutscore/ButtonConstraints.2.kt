/*
 * Pins all four edges of a constrained composable to the matching parent edges, so it sits centred
 * in the parent at its own size.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

private object ButtonConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
