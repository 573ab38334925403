package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Anchors each of the four edges to the matching edge of the parent.
 */
class FillParentConstraints(): Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
    }
}
