/*
 * Reusable constraint block that centers an element horizontally between its parent's start and
 * end.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

object PlayAgainCenter : (ConstrainScope) -> Unit {
    override fun invoke(playAgainRef: ConstrainScope) {
        playAgainRef.apply {
            centerHorizontallyTo(parent)
        }
    }
}
