/*
 * Constraint block that links all four edges to the parent, which centres the element; it sets no
 * size, so the element keeps its default size.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope

val FillParentConstraints : Function1<ConstrainScope, Unit> = { fillParent ->
    with(fillParent) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
