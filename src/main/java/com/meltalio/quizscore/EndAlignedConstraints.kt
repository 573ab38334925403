/*
 * Pins a ConstraintLayout child to the parent's top, bottom and end, so it sits vertically centred
 * against the end edge.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope

object EndAlignedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
