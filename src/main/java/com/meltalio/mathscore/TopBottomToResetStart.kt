/*
 * Centres an element vertically in the parent and places its end against the start of the given
 * reset reference.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopBottomToResetStart(private val reset: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // Only the end is anchored horizontally, so the element sits just before the reset
            // element.
            end.linkTo(reset.start)
        }
    }

}
