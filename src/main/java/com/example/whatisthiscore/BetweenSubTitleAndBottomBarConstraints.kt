/*
 * Fills the band between the bottom of the subTitle reference and the top of the bottomBar
 * reference, edge to edge across the parent.
 */
package com.example.whatisthiscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BetweenSubTitleAndBottomBarConstraints(
    private val subTitle: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(subTitle.bottom)
        constrainAs.bottom.linkTo(bottomBar.top)
        constrainAs.width = Dimension.fillToConstraints
        // Height becomes exactly the distance from subTitle's bottom to bottomBar's top, so it
        // shrinks or grows as those two references move.
        constrainAs.height = Dimension.fillToConstraints
    }
}
