/*
 * Attaches a ConstraintLayout element to all four parent edges, with larger bottom and start
 * margins on large screens: 80dp and 120dp, versus 40dp and 80dp otherwise.
 */
package com.meltalio.funwithwordscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ButtonConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom, margin = (if (isLargeScreen) 80f else 40f).dp)
        scope.start.linkTo(scope.parent.start, margin = (if (isLargeScreen) 120f else 80f).dp)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
