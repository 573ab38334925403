/*
 * Returns a constraint block linking all four sides to the parent, with bottom and start margins
 * of 80 and 120 dp on large screens, otherwise 40 and 80 dp, and a top bias.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

fun AllDoneConstraints(isLargeScreen: Boolean): ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, margin = if(isLargeScreen) 80.dp else 40.dp)
    start.linkTo(parent.start, margin = if(isLargeScreen) 120.dp else 80.dp)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    verticalBias = 0.0f
}
