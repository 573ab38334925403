/*
 * Links an element to all four parent edges, with a start margin that depends on screen size.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

class ReviewLabelConstraint(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        // The start margin is 120.dp on large screens and 80.dp otherwise, so the element sits
        // between that offset and the parent end.
        scope.start.linkTo(scope.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
