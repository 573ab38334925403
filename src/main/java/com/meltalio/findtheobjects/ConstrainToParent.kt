/*
 * Constraint block that links all four edges to the parent, so the element is centred on both axes
 * at the default bias.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParent : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
