package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links all four edges to the parent, so the item spans it by constraint.
 */
object FillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(other = scope.parent.top)
        scope.bottom.linkTo(other = scope.parent.bottom)
        scope.start.linkTo(other = scope.parent.start)
        scope.end.linkTo(other = scope.parent.end)
    }
}
