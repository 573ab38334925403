/*
 * Constraint block linking an element to all four parent edges, with bottom and start margins
 * chosen by isLargeScreen.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainBottomConstraint(val isLargeScreen: Boolean) :
    (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        with(cs) {
            // Both vertical edges are linked, so a larger bottom margin pushes the element further
            // up.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }

}
