/*
 * Fits an element into the band between the subTitle's bottom and the bottomBar's top, across the
 * parent's full width. Because both axes use fillToConstraints, the element takes exactly that
 * band and its height shrinks as either neighbour grows.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SubTitleToBottomBarConstraints(
    private val subTitle: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(subTitle.bottom)
            bottom.linkTo(bottomBar.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
