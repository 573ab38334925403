/*
 * Positions the play-again button inside its ConstraintLayout parent, with wider bottom and start
 * margins when isLargeScreen is true.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainButtonConstraints(private val isLargeScreen: Boolean): ((ConstrainScope) -> Unit) {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(
                anchor = parent.bottom,
                margin = if(isLargeScreen) 80.dp else 40.dp
            )
            start.linkTo(
                anchor = parent.start,
                margin = if(isLargeScreen) 120.dp else 80.dp
            )
            // Start and end are both linked to the parent, so the button is centred horizontally
            // and then pushed right by the start margin.
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
