/*
 * Centres an element vertically by linking top and bottom to the parent, and aligns its start with
 * the parent's start.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object TopBottomStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }
}
