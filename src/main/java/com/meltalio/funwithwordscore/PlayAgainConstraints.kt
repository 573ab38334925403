/*
 * Constraint block that links a child to all four edges of its parent, with wider margins on large
 * screens.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(playAgainConstraint: ConstrainScope) {
        playAgainConstraint.apply {
            // The bottom margin is 50dp on large screens and 40dp otherwise, and the start margin
            // is 120dp or 80dp, so the child sits right of center.
            bottom.linkTo(parent.bottom, margin = if(isLargeScreen) 50.dp else 40.dp)
            start.linkTo(parent.start, margin = if(isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
