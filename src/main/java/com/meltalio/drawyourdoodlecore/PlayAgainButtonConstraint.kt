/*
 * Places the play-again button in its ConstraintLayout parent, with wider margins when the screen
 * is large.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class PlayAgainButtonConstraint(private val isLargeScreen: Boolean) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Linking both top and bottom centres the button vertically. The bottom margin (50dp
        // large, 40dp small) shifts it upward.
        constrainScope.bottom.linkTo(
            constrainScope.parent.bottom,
            margin = if (isLargeScreen) 50.dp else 40.dp
        )
        // Linking both start and end centres it horizontally after the 120dp or 80dp start inset.
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp
        )
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
