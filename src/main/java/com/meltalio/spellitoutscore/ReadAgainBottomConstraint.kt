/*
 * Constraint block linking an element to all four parent edges, with bottom and start margins
 * chosen by isLargeScreen.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ReadAgainBottomConstraint(val isLargeScreen: Boolean) :
    (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        with(cs) {
            // On large screens this 90.dp bottom margin is 10.dp more than the all-done and
            // play-again constraints use, so the element sits higher.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 90.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
