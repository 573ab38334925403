/*
 * Constraint lambda that links a composable to all four parent edges, with bottom and start
 * margins chosen by screen size.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneConstraints (private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Large screens get a 50dp bottom margin and a 120dp start margin; others get 40dp and
        // 80dp.
        bottom.linkTo(parent.bottom, (when (isLargeScreen) {
            true -> 50
            else -> 40
        }).dp)
        start.linkTo(parent.start, (when (isLargeScreen) {
            true -> 120
            else -> 80
        }).dp)
        // End and top are linked with no margin, so the start margin offsets the horizontal
        // placement.
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }

}
