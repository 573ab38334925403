/*
 * Constraint block that pins an element to its parent's end edge and centres it vertically.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope

val EndTopBottomConstraints : Function1<ConstrainScope, Unit> = { startIcon ->
    with(startIcon) {
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
