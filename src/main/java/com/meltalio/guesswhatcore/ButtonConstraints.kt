/*
 * Anchors a composable to every edge of its ConstraintLayout parent, with margins set by screen
 * size.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ButtonConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Bottom margin is 80.dp on large screens and 40.dp otherwise.
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom,
            margin = if (isLargeScreen) 80.dp else 40.dp
        )
        // Start margin is 120.dp on large screens and 80.dp otherwise; the end and top links below
        // take no margin.
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp
        )
        constrainAs.end.linkTo(
            anchor = constrainAs.parent.end,
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top
        )
    }
}
