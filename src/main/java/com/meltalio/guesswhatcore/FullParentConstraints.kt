/*
 * Constrains a layout child's start, end, top and bottom to the parent's matching edges, centring
 * it within the parent.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

private object FullParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
