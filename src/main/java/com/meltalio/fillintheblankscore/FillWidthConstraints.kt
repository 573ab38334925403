/*
 * Constraint block that pins a composable to the parent's top and stretches it between the
 * parent's start and end edges.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // fillToConstraints makes the width fill the space between the linked start and end, so it
        // matches the parent's full width.
        constrainAs.width = Dimension.fillToConstraints
    }
}
