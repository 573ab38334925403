/*
 * Constrains an element to all four parent edges and centres it vertically, in the shape of the
 * ConstrainScope block that constrainAs takes.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

object FullScreenCenteredConstraints : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
    }
}
