/*
 * Stretches an element across the parent's width and fills the vertical gap between the bottom of
 * the subtitle reference and the top of the bottom bar reference.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubTitleToBottomBarConstraints(
    private val subTitle: ConstrainedLayoutReference,
    private val bottomBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(subTitle.bottom)
            // The height comes only from these two links. For example, a subtitle ending at 300 px
            // and a bar starting at 1,000 px give a 700 px tall element.
            bottom.linkTo(bottomBar.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
