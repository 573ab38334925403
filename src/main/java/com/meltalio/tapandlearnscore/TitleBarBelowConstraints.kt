/*
 * Places a child directly under the title bar across the parent's full width. With no bottom link
 * and no height set, the child keeps its own measured height.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TitleBarBelowConstraints(
    private val titleBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(titleBar.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
