/*
 * Anchors an element to the parent's top, start and end edges, so the fillToConstraints width
 * spans the parent; bottom and height stay unset.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentTopStartEnd : (ConstrainScope) -> Unit{
    override fun invoke(cs: ConstrainScope) {
        cs.top.linkTo(cs.parent.top)
        cs.start.linkTo(cs.parent.start)
        cs.end.linkTo(cs.parent.end)
        cs.width = Dimension.fillToConstraints
    }
}
