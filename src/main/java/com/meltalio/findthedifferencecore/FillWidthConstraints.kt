/*
 * Constraint lambda that anchors a composable to the parent's top and both sides, leaving its
 * bottom unlinked.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The width stretches from the parent's start to its end, while the height keeps its
            // default.
            width = Dimension.fillToConstraints
        }
    }
}
