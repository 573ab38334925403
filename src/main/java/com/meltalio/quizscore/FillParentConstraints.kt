/*
 * Constraint block that links all four edges of a composable to the matching edges of its parent.
 */
package com.meltalio.quizscore

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
