/*
 * Fits an element into the gap between a subtitle above and a bottom bar below, at full width,
 * with both sizes filling that gap.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SubTitleToBottomBarConstraints(
    private val subTitle: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
    private val isLandscape: Boolean,
    private val bottomBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Top margin is 40dp on a large landscape screen, 10dp on a small landscape screen,
            // and 0dp in portrait on either.
            top.linkTo(subTitle.bottom, margin = if (isLargeScreen) if (isLandscape) 40.dp else 0.dp else if (isLandscape) 10.dp else 0.dp)
            // Bottom gap is 40dp on large screens and 10dp otherwise, whatever the orientation.
            bottom.linkTo(bottomBar.top, margin = if (isLargeScreen) 40.dp else 10.dp)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
