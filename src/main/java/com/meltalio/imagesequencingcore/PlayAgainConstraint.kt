/*
 * Links an element to all four parent edges, so it sits centered between them. On large screens
 * the bottom and start margins are larger, which moves it further up and to the right.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraint (private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit{

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // With top and bottom both linked, this margin lifts the element by half its size. For
            // example, 80dp places it 40dp above the middle.
            bottom.linkTo(
                parent.bottom,
                margin = if (isLargeScreen) 80.dp else 40.dp
            )
            // End is linked without a margin, so the element moves right by half this value. For
            // example, 120dp gives a 60dp shift.
            start.linkTo(
                parent.start,
                margin = if (isLargeScreen) 120.dp else 80.dp
            )
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }

}
