/*
 * Supplies the constraint block for a button: it links all four edges to the parent and adds
 * bottom and start margins that grow on large screens.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class ButtonConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Large screens get 80.dp bottom and 120.dp start; otherwise 40.dp and 80.dp. Top and end
        // have no margin.
        constrainAs.bottom.linkTo(
            constrainAs.parent.bottom,
            margin = if (isLargeScreen) 80.dp else 40.dp
        )
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp
        )
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
