/*
 * Applies ConstraintLayout constraints that link every edge of a child to its parent, with the
 * margin sizes controlled by isLargeScreen.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraints (private val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
    // The bottom margin is 80.dp on a large screen and 40.dp otherwise. The start margin is 120.dp
    // or 80.dp.
    constrainScope.bottom.linkTo(
        anchor = constrainScope.parent.bottom,
        margin = if (isLargeScreen) {
            80.dp
        } else {
            40.dp
        }
    )
    constrainScope.start.linkTo(
        anchor = constrainScope.parent.start,
        margin = if (isLargeScreen) {
            120.dp
        } else {
            80.dp
        }
    )
    // End and top have no margins, so the child is placed between opposing anchors.
    constrainScope.end.linkTo(anchor = constrainScope.parent.end)
    constrainScope.top.linkTo(constrainScope.parent.top)
}
}
