/*
 * Constraint block for the read-again button, sized by screen class. Top and bottom both link to
 * the parent, so the bottom margin lifts it above vertical centre. Start and end are both linked
 * too, with only a start margin.
 */
package com.meltalio.spellingmastercore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ReadAgainButtonConstraints(private val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Its large-screen bottom margin is 90dp, higher than the 80dp used by the play-again
            // and all-done buttons.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 90.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
