/*
 * Constraint block that pins an element to the parent's top, bottom and start edges, leaving its
 * end and size unset here.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

internal object FillHeightConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
