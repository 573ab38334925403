/*
 * Constraint block that links all four edges of an element to its parent, which centers it both
 * horizontally and vertically.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

object CenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
