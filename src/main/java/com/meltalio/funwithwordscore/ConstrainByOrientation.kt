/*
 * Constrains a composable to all four edges of its parent, with slightly different rules chosen by
 * the isPortrait flag given at construction.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainByOrientation(private val isPortrait: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(receiver: ConstrainScope) {
        if (isPortrait) {
            receiver.bottom.linkTo(receiver.parent.bottom)
            receiver.start.linkTo(receiver.parent.start)
            receiver.end.linkTo(receiver.parent.end)
            receiver.top.linkTo(receiver.parent.top)
        } else {
            receiver.top.linkTo(receiver.parent.top)
            receiver.bottom.linkTo(receiver.parent.bottom)
            receiver.start.linkTo(receiver.parent.start)
            receiver.end.linkTo(receiver.parent.end)
            // Only the landscape branch adds vertical centering. Both branches link the same four
            // edges, so this call is the one difference between them.
            receiver.centerVerticallyTo(receiver.parent)
        }
    }
}
