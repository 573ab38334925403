/*
 * Constraint block that links all four edges of a button to the matching edges of its parent.
 */
package com.example.whatisthiscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PlayAgainButtonConstraints(private val isLargeScreen: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = if (isLargeScreen) 80.dp else 40.dp
        )
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = if (isLargeScreen) 120.dp else 80.dp
        )
        // Because opposing edges are linked on both axes, the button is centred between them and
        // shifted only by the start and bottom margins, for example 120 dp and 80 dp on large
        // screens.
        constrainScope.end.linkTo(anchor = constrainScope.parent.end)
        constrainScope.top.linkTo(anchor = constrainScope.parent.top)
    }
}
