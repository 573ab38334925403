/*
 * Pins an element's top, start and end to the parent's matching edges. Its bottom and height are
 * left unconstrained here.
 */
package com.meltalio.memory.game.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEdgesConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
