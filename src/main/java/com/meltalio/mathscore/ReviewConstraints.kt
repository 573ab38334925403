/*
 * Returns constraints for the animation next to the button: a 40 dp bottom margin, start and top
 * margins of 120 and 50 dp on large screens or 80 and 5 dp otherwise, with a top bias.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

fun ReviewConstraints(isLargeScreen: Boolean): ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, margin = if(isLargeScreen) 40.dp else 40.dp)
    start.linkTo(parent.start, margin = if(isLargeScreen) 120.dp else 80.dp)
    end.linkTo(parent.end)
    top.linkTo(parent.top, margin = if(isLargeScreen) 50.dp else 5.dp)
    verticalBias = 0.0f
}
