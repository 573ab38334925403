/*
 * Pins all four edges to the parent, giving the composable the full parent width at its natural
 * height, centered vertically between top and bottom.
 */
package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillWidthWrapHeightConstraintsAlt : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
