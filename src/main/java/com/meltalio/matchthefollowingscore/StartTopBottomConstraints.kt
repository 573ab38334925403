/*
 * Constraint block that pins an element to its parent's start edge and centres it vertically.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope

val StartTopBottomConstraints : Function1<ConstrainScope, Unit> = { startIcon ->
    with(startIcon) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
    }
}
