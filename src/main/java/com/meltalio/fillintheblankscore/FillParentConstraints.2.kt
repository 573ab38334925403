/*
 * Constraint lambda that links all four edges of a composable to the matching parent edges,
 * constraining it on every side.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ccs: ConstrainScope) {
        with(ccs) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
