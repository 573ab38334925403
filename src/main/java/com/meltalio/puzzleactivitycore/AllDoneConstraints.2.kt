/*
 * Applies ConstraintLayout constraints that link all four edges of a child to its parent, with
 * bottom and start margins chosen by whether the screen is large.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneConstraints (private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // A large screen gets an 80.dp bottom margin and a 40.dp margin otherwise. The start
        // margin below follows the same pattern with 120.dp or 80.dp.
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = if (isLargeScreen) {
                80.dp
            } else {
                40.dp
            }
        )
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = if (isLargeScreen) {
                120.dp
            } else {
                80.dp
            }
        )
        // End and top have no margin. Because both pairs of opposite edges are linked, the child
        // sits between its anchors and the margins offset it.
        constrainScope.end.linkTo(anchor = constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
