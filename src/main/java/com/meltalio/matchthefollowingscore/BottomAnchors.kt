/*
 * Constraint block that stretches a composable vertically across the parent and horizontally from
 * a supplied vertical guideline to the parent's end.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class BottomAnchors(private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(verticalGuideline)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
