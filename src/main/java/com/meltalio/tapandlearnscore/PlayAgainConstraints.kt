/*
 * Same edge links and screen-size margins as the other constraint blocks: a 50 or 40 dp bottom
 * margin and a 120 or 80 dp start margin.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // The top and bottom links together centre the child vertically, and the bottom margin
            // lifts that centre by its size.
            bottom.linkTo(parent.bottom, margin = (if (isLargeScreen) 50 else 40).dp)
            start.linkTo(parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
