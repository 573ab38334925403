/*
 * Pins all four edges to the parent but keeps the content height, so the child spans the full
 * width and sits centred between the top and bottom links.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthWrapHeightConstraints : (ConstrainScope) -> Unit {
    override fun invoke(footer: ConstrainScope) = with(footer) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
