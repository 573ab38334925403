/*
 * Pins a child to the parent's top, start and end edges. With default sizing, it stays at its own
 * width, centred horizontally.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

internal object TopEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(titleBar: ConstrainScope) = with(titleBar) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
