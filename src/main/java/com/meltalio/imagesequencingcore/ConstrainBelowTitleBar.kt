/*
 * Places an element directly below the given title bar and stretches it across the parent's full
 * width. Only the top edge is linked vertically, so the bottom stays free and the height is left
 * unset.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowTitleBar(
    private val titleBar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(titleBar.bottom)
        constrainAs.width = Dimension.fillToConstraints
    }
}
