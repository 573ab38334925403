/*
 * Constraint block that links a child to every edge of its parent and sizes width and height to
 * the space between those links, so the child fills its parent.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope 
    ) {
        constrainAs.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
