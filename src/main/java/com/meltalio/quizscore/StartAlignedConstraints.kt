/*
 * Pins a ConstraintLayout child to the parent's top, bottom and start, so it sits vertically
 * centred against the start edge.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope

object StartAlignedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
