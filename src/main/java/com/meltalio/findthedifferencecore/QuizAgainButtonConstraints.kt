/*
 * Builds button constraints for ConstraintLayout that attach every edge to the parent, with the
 * bottom and start margins chosen by isLargeScreen.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class QuizAgainButtonConstraints(private val isLargeScreen: Boolean) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            // Top and bottom both link to the parent, so the button is vertically centred after
            // margins, and the bottom margin of 50.dp on large screens versus 40.dp otherwise
            // raises it by that amount.
            bottom.linkTo(
                anchor = parent.bottom,
                margin = if (isLargeScreen) 50.dp else 40.dp,
            )
            // The start margin of 120.dp or 80.dp, against no end margin, moves the horizontally
            // centred button toward the end side.
            start.linkTo(
                anchor = parent.start,
                margin = if (isLargeScreen) 120.dp else 80.dp,
            )
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
