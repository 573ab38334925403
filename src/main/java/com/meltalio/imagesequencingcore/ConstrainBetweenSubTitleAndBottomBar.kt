/*
 * Makes an element fill the band between the subtitle's bottom edge and the bottom bar's top edge,
 * across the parent's full width.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenSubTitleAndBottomBar(
    private val subTitle: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(subTitle.bottom)
        constrainAs.bottom.linkTo(bottomBar.top)
        constrainAs.width = Dimension.fillToConstraints
        // With both dimensions set to fillToConstraints, the element's size comes from its anchors
        // rather than its content.
        constrainAs.height = Dimension.fillToConstraints
    }
}
