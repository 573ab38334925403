/*
 * Constraint block that links all four edges to the parent.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainFillParent : Function1<ConstrainScope, Unit> {
    /**
     * Width and height are left unset, so the element keeps its own size and is centered in the
     * parent, not stretched.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
