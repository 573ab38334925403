package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Top and bottom are both linked to the parent, which centres the button vertically. Only start is
 * linked, so it stays at the start edge.
 */
private object ConstrainBackButton : Function1<ConstrainScope, Unit> {

    // Overriding the function's invoke method for when the constraint scope is applied
    override fun invoke(constrainScope: ConstrainScope) {
        // Link the top of the constrained view to the top of the parent view
        constrainScope.top.linkTo(constrainScope.parent.top)

        // Link the bottom of the constrained view to the bottom of the parent view
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)

        // Link the start of the constrained view to the start of the parent view
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
