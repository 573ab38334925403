/*
 * Constraint block that links every edge to the parent and sets the start edge back by a margin of
 * 120.dp on large screens or 60.dp otherwise.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class StartMarginConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 60).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
