/*
 * Constraint block that places an element below the question reference and stretches it down to
 * the parent's bottom, spanning the parent's width.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowQuestion(
    private val questionRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(questionRef.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        // fillToConstraints makes the width equal the space between the start and end links.
        scope.width = Dimension.fillToConstraints
    }
}
