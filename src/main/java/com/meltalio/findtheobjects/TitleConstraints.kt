/*
 * Constraint block for a title that links it to all four parent edges, with bottom and start
 * margins chosen by screen class.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class TitleConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // The bottom margin is 50dp on large screens and 40dp otherwise. Since top is also
            // linked, the title centres vertically and sits about half the margin above the
            // middle.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 50.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
