/*
 * Constraint block that pins all four edges of an element to its parent, centering it horizontally
 * and vertically inside the parent.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainCenterWithinParent : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top
        )
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom
        )
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start
        )
        constrainAs.end.linkTo(
            anchor = constrainAs.parent.end
        )
        // Repeats the vertical centering on the parent that the top and bottom links above already
        // set.
        constrainAs.centerVerticallyTo(
            other = constrainAs.parent
        )
    }
}
