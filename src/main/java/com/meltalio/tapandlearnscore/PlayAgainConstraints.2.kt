/*
 * Constraint block that links all four edges of a composable to its parent, with margins that
 * depend on screen size.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Because opposite edges are both linked, the margins shift the element: bottom margin
            // is 80.dp on large screens, 40.dp otherwise; start margin is 120.dp versus 80.dp.
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 80 else 40).dp)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
