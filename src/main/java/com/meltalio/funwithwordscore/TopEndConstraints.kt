/*
 * Constraint block that anchors an element to the parent's end edge and centers it vertically. Its
 * start edge is left unconstrained.
 */
package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstrainScope

object TopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
