/*
 * Pins an element's top and bottom to the parent, centring it vertically, and its end to the
 * parent's end.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object TopBottomEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
