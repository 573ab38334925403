/*
 * Constraint block that links an element to all four parent edges, with bottom and start margins
 * picked by isLargeScreen.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(playAgainRef: ConstrainScope) {
        playAgainRef.apply {
            // With top and bottom both linked, the element centers vertically between the margins,
            // so an 80.dp bottom margin moves it up by 40.dp.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
