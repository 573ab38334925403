/*
 * Constraint block that pins a composable to all four parent edges, with a margin on its start
 * edge only: 120.dp when isLargeScreen is true, 60.dp otherwise.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class LargeScreenConstraints(
    private val isLargeScreen:Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(
            anchor = scope.parent.start,
            margin = if(isLargeScreen) 120.dp else 60.dp)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
