/*
 * Links an element to all four parent edges, with bottom and start margins chosen by
 * isLargeScreen: 50dp and 120dp when true, 40dp and 80dp when false.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ReadAgainButtonConstraint(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = (if (isLargeScreen) 50 else 40).dp)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = (if (isLargeScreen) 120 else 80).dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
