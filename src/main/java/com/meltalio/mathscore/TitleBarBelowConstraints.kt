/*
 * Constrains an element to fill the area below the given title bar. Its top sits at the bar's
 * bottom, its other edges at the parent, and both width and height stretch to those constraints.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleBarBelowConstraints(private val titleBar: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.top.linkTo(titleBar.bottom)
        cs.start.linkTo(cs.parent.start)
        cs.end.linkTo(cs.parent.end)
        cs.bottom.linkTo(cs.parent.bottom)
        cs.width = Dimension.fillToConstraints
        cs.height = Dimension.fillToConstraints
    }
}
