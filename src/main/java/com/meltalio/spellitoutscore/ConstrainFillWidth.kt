/*
 * Pins a ConstraintLayout child to its parent's top, start and end, in the shape of a constrainAs
 * block.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainFillWidth : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // fillToConstraints stretches the width to span the start and end links, which gives the
        // parent's full width.
        constrainAs.width=Dimension.fillToConstraints

    }
}
