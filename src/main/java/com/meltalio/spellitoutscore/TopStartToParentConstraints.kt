/*
 * Constraint block that anchors a composable's top and start edges to the parent's and leaves its
 * bottom and end unconstrained.
 */
package com.meltalio.spellitoutscore

import androidx.constraintlayout.compose.ConstrainScope

object TopStartToParentConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
