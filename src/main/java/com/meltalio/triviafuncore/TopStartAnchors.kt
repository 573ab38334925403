/*
 * Constraint block that anchors an item's top and start to the parent's top and start, leaving its
 * size unconstrained.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartAnchors : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
