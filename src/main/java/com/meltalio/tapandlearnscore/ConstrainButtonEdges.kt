/*
 * Links all four edges of a composable to its parent, with the bottom and start margins larger on
 * big screens: bottom 80.dp or 40.dp, start 120.dp or 80.dp.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainButtonEdges(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(its: ConstrainScope) {
        its.bottom.linkTo(its.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        its.start.linkTo(its.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        // The end and top edges take no margin.
        its.end.linkTo(its.parent.end)
        its.top.linkTo(its.parent.top)
    }
}
