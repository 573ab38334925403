/*
 * Links an element to all four parent edges, with bottom and start margins that depend on screen
 * size.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The bottom margin is 80dp on large screens and 40dp otherwise.
            bottom.linkTo(
                anchor = parent.bottom,
                margin = (if (isLargeScreen) 80 else 40).dp
            )
            // The start margin is 120dp or 80dp.
            start.linkTo(
                anchor = parent.start,
                margin = (if (isLargeScreen) 120 else 80).dp
            )
            end.linkTo(parent.end)
            // Because top and bottom are both linked, the element is placed between them, offset
            // by the bottom margin.
            top.linkTo(parent.top)
        }
    }
}
