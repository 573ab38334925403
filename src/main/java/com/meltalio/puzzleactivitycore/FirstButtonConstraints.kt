/*
 * Applies ConstraintLayout constraints that tie a child to every parent edge. The bottom margin is
 * 50.dp or 40.dp and the start margin is 120.dp or 80.dp, depending on isLargeScreen.
 */
package com.meltalio.puzzleactivitycore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class FirstButtonConstraints  (private val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = if (isLargeScreen) {
                50.dp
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
        // End and top links carry no margin. With each side linked to both of its opposite parent
        // edges, the margins nudge the child off-centre rather than fix its edges.
        constrainScope.end.linkTo(anchor = constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
