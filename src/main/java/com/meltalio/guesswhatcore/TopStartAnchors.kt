/*
 * Anchors an element's top and start to the parent's and leaves its bottom and end unconstrained.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartAnchors : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
