/*
 * Constrains a composable to span the parent's full width directly below the given title bar
 * reference, for use as a ConstraintLayout constrainAs lambda.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowTitleBarConstraints(
    private val titleBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(titleBar.bottom)
            // Width follows the start and end links, so the element stretches edge to edge.
            width = Dimension.fillToConstraints
        }
    }
}
