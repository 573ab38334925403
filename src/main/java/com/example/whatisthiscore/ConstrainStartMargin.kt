/*
 * Links all four edges of a composable to its parent, with a start margin of 120.dp when
 * isLargeScreen is true and 60.dp otherwise.
 */
package com.example.whatisthiscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainStartMargin(val isLargeScreen: Boolean): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start,margin = if(isLargeScreen) 120.dp else 60.dp)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
