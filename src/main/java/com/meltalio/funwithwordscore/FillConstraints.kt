/*
 * Constraint block that links the top, bottom, start and end of an element to the matching parent
 * edges, with no margins.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

object FillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchor = scope.parent.top)
        scope.bottom.linkTo(anchor = scope.parent.bottom)
        scope.start.linkTo(anchor = scope.parent.start)
        scope.end.linkTo(anchor = scope.parent.end)
    }
}
