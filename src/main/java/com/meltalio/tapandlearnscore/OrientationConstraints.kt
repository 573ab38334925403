/*
 * Picks constraints by orientation. Both branches link all four parent edges and fill the width.
 * Landscape makes the height equal to the width, and portrait lets the content set its height.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class OrientationConstraints(
    private val isLandscape: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        if (isLandscape) {
            constrainAs.apply {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                // The 1:1 ratio is worked out from the width, which the start and end links
                // already fix.
                height = Dimension.ratio("1:1")
            }
        } else {
            constrainAs.apply {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        }
    }
}
