/*
 * Reusable constraint block that centers an element horizontally between its parent's start and
 * end.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

object ReadAgainCenter : (ConstrainScope) -> Unit {
    override fun invoke(readAgainRef: ConstrainScope) {
        readAgainRef.apply {
            centerHorizontallyTo(parent)
        }
    }
}
