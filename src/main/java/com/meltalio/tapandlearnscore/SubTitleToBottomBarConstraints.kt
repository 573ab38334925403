/*
 * Places a child in the band below the subtitle and above the bottom bar. The child spans the
 * parent's width and fills the whole height of that band.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubTitleToBottomBarConstraints(
    private val subTitle: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The subtitle and bottom bar references must belong to the same ConstraintLayout as
            // this child for these links to resolve.
            top.linkTo(subTitle.bottom)
            bottom.linkTo(bottomBar.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
