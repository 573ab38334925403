/*
 * Built with the scrollable's reference, so that element must be created in the same
 * ConstraintLayout scope.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Positions the element below the scrollable content, filling the parent's width.
 */
private class ConstrainBelowScrollable(
    private val scrollable: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // With top tied to the scrollable's bottom and bottom tied to the parent's bottom, a
        // shorter element is centered in the gap between them.
        constrainScope.top.linkTo(scrollable.bottom)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        // The width spans the start-to-end links, which here is the full parent width.
        constrainScope.width = Dimension.fillToConstraints
    }
}
