/*
 * Anchors an element to all four parent edges, with bottom and start margins that grow on large
 * screens. The bottom margin is 80dp on large screens and 40dp otherwise. The start margin is
 * 120dp on large screens and 80dp otherwise. The top and end edges have no margin.
 */
package com.meltalio.findtheobjects

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class ResultButtonConstraints(private val isLargeScreen: Boolean) :
    (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.bottom.linkTo(
            ref.parent.bottom,
            margin = if (isLargeScreen) 80.dp else 40.dp
        )
        ref.start.linkTo(
            ref.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp
        )
        ref.end.linkTo(ref.parent.end)
        ref.top.linkTo(ref.parent.top)
    }
}
