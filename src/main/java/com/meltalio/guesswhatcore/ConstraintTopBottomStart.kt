/*
 * Constrains an element to its parent's top, bottom and start, which centres it vertically; the
 * end is left unlinked.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstraintTopBottomStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
