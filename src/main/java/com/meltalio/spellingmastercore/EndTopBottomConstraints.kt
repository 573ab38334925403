/*
 * Constraint block that links an element's end, top and bottom edges to the parent's edges and
 * leaves its start edge unconstrained.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

private object EndTopBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
