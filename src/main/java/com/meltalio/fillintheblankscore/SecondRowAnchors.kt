/*
 * Constraint lambda that ties a composable to every parent edge, widening the start and bottom
 * margins when the screen is large.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class SecondRowAnchors(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(ccs: ConstrainScope) {
        with(ccs) {
            // With isLargeScreen true, margins are 120dp start and 80dp bottom; with false, 80dp
            // and 40dp.
            val startMargin = if (isLargeScreen) 120.dp else 80.dp
            val bottomMargin = if (isLargeScreen) 80.dp else 40.dp
            bottom.linkTo(parent.bottom, margin = bottomMargin)
            start.linkTo(parent.start, margin = startMargin)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
