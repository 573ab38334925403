/*
 * Stretches a composable across the parent's full width and fills the vertical gap between the
 * question title's bottom and the bottom bar's top, as a constrainAs lambda.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BetweenTitleAndBottomBarConstraints(
    private val questionTitle: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(questionTitle.bottom)
            bottom.linkTo(bottomBar.top)
            width = Dimension.fillToConstraints
            // Height fills that gap, so the element grows or shrinks with the space left between
            // the two references.
            height = Dimension.fillToConstraints
        }
    }
}
