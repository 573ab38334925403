/*
 * Constraint lambda that links a child to all four parent edges, so at the default bias it centers
 * in the space the margins leave. On large screens the 80.dp bottom margin lifts it 40.dp and the
 * 120.dp start margin shifts it 60.dp right.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Position relative to parent/bottom/sides
private class PlayAgainConstraint(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
