/*
 * Constraint block that ties a composable to all four parent edges, with the bottom and start
 * margins widened when isLargeScreen is set.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Because top and bottom are both linked, a bottom margin of 80dp (large screens) or
            // 40dp raises the centred item by about half that amount.
            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
            start.linkTo(parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
