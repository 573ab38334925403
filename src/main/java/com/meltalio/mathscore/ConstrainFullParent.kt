/*
 * Links all four edges of a child to its parent without setting width or height, so a child
 * keeping its default wrap-content size is centered rather than stretched.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainFullParent : Function1<ConstrainScope, Unit> {
    override fun invoke(create: ConstrainScope) {
        create.top.linkTo(anchor = create.parent.top)
        create.start.linkTo(anchor = create.parent.start)
        create.end.linkTo(anchor = create.parent.end)
        create.bottom.linkTo(anchor = create.parent.bottom)
    }
}
