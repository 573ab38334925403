/*
 * Constraint block with the same four parent links as FirstScreenSizeConstraints. The bottom
 * margin is 80.dp on large screens and 40.dp otherwise, and the start margin is 120.dp on large
 * screens and 80.dp otherwise.
 */
package com.example.whatisthiscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class SecondScreenSizeConstraints(private val isLargeScreen: Boolean) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, if (isLargeScreen) 80.dp else 40.dp)
        constrainScope.start.linkTo(
            constrainScope.parent.start, if (isLargeScreen) 120.dp else 80.dp
        )
        // The end and top links carry no margin.
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
