/*
 * Anchors an element to the parent's top, bottom and end edges; width and height are left unset.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object FillParentTopBottomEnd : (ConstrainScope) -> Unit{
    override fun invoke(cs: ConstrainScope) {
        cs.top.linkTo(cs.parent.top)
        cs.bottom.linkTo(cs.parent.bottom)
        cs.end.linkTo(cs.parent.end)
    }
}
