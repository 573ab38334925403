/*
 * Links a composable to all four parent edges. The bottom and start edges get margins, which are
 * larger when isLargeScreen is true.
 */
package com.example.whatisthiscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneLayout(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Set layout constraints based on screen size
        constrainScope.bottom.linkTo(
            constrainScope.parent.bottom,
            margin = if (isLargeScreen) 50.dp else 40.dp
        )
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp
        )
        // Both horizontal sides are linked but only start has a margin, so the element centres in
        // the width left after that margin.
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
