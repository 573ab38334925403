/*
 * Anchors an element to the parent's top, bottom and start edges and sets its width to
 * fillToConstraints; height keeps its default.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentTopBottomStart : (ConstrainScope) -> Unit{
    override fun invoke(cs: ConstrainScope) {
        cs.top.linkTo(cs.parent.top)
        cs.bottom.linkTo(cs.parent.bottom)
        cs.start.linkTo(cs.parent.start)
        cs.width = Dimension.fillToConstraints
    }

}
