/*
 * Links all four edges of an element to the matching edges of the parent.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
        }
    }
}
