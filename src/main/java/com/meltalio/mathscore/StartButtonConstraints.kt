/*
 * Constraint block that links all four edges of an element to its parent. It adds a start margin
 * of 120.dp on large screens and 60.dp otherwise.
 */
package com.meltalio.mathscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class StartButtonConstraints(
    private val isLargeScreen: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // With both horizontal edges linked under the default centering, the margin shifts the
        // element toward the end by half its size. For example, 60.dp moves it by 30.dp.
        constrainAs.start.linkTo(
            constrainAs.parent.start,
            margin = if (isLargeScreen) 120.dp else 60.dp
        )
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
