/*
 * Links a composable to all four parent edges, with larger bottom and start margins on large
 * screens.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneLayoutConstraint(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Top and bottom are both linked, so the item centres in the space left above the
            // margin: a 40dp margin lifts it 20dp.
            bottom.linkTo(anchor = parent.bottom, margin = if (isLargeScreen) 50.dp else 40.dp)
            // The end edge has no margin, so the start margin shifts the item right by half of it,
            // e.g. 80dp moves it 40dp.
            start.linkTo(anchor = parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
            end.linkTo(anchor = parent.end)
            top.linkTo(anchor = parent.top)
        }
    }
}
