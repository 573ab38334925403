/*
 * Links top and bottom to the parent for vertical centring, and the end to the parent's end edge.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

object TopBottomEndConstraintTwo : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
