/*
 * Reusable constraint block that centers an element horizontally between its parent's start and
 * end.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

object AllDoneCenter : (ConstrainScope) -> Unit {
    override fun invoke(allDoneRef: ConstrainScope) {
        allDoneRef.apply {
            centerHorizontallyTo(parent)
        }
    }
}
