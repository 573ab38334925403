package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Stateless shared block that ties every edge of the element to the parent.
 */
private object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // anchors:  all edges of parent in the view
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
    }
}
