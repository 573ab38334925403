/*
 * Makes a child fill the vertical band between the subtitle's bottom and the bottom bar's top,
 * spanning the parent from edge to edge horizontally.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BetweenSubtitleAndBottomBarConstraints(
    private val subTitle: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(body: ConstrainScope) = with(body) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(subTitle.bottom)
        // With both vertical links in place, fillToConstraints height spans exactly the gap
        // between subtitle and bottom bar.
        bottom.linkTo(bottomBar.top)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
