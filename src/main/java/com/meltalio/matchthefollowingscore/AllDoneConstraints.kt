/*
 * Pins a ConstraintLayout child to every parent edge, adding bottom and start margins that grow on
 * large screens.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // Example: a large screen gives 80dp bottom and 120dp start; otherwise the margins are
        // 40dp and 80dp.
        constraints.bottom.linkTo(constraints.parent.bottom, if (isLargeScreen) 80.dp else 40.dp)
        constraints.start.linkTo(constraints.parent.start, if (isLargeScreen) 120.dp else 80.dp)
        constraints.end.linkTo(constraints.parent.end)
        constraints.top.linkTo(constraints.parent.top)
    }
}
