package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Pins top, start and end to the parent without a bottom link. Height comes from the content, and
 * width spans the parent from start to end.
 */
private object ConstrainFillWidth : Function1<ConstrainScope, Unit> {

    // Overriding the function's invoke method for when the constraint scope is applied
    override fun invoke(constrainScope: ConstrainScope) {
        // Link the top of the constrained view to the top of the parent view
        constrainScope.top.linkTo(constrainScope.parent.top)

        // Link the start (left side in LTR, right side in RTL) of the constrained view to the start of the parent view
        constrainScope.start.linkTo(constrainScope.parent.start)

        // Link the end (right side in LTR, left side in RTL) of the constrained view to the end of the parent view
        constrainScope.end.linkTo(constrainScope.parent.end)

        // Set the width of the constrained view to fill the width constraints
        // This means the view will stretch to fill the available space defined by the constraints
        constrainScope.width = Dimension.fillToConstraints
    }
}
