/*
 * Constrain block that links all four edges of a composable to its parent, with bottom and start
 * margins that grow on large screens.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ButtonConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // For example, a large screen gives 80dp at the bottom and 120dp at the start, and other
        // screens give 40dp and 80dp.
        scope.bottom.linkTo(scope.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        scope.start.linkTo(scope.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)

        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
