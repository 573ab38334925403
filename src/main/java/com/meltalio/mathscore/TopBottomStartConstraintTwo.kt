/*
 * A singleton that links top and bottom to the parent for vertical centring, and start to the
 * parent's start edge.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object TopBottomStartConstraintTwo : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }

}
