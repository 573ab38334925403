/*
 * Constraint block that pins a composable to its parent inside a ConstraintLayout, with margins
 * chosen by screen size.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class ButtonAnchors(private val isLargeScreen: Boolean) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
         // Large screens get an 80dp bottom gap and small ones 40dp; the start margin is 120dp
         // versus 80dp.
         scope.bottom.linkTo(scope.parent.bottom, margin = if(isLargeScreen) (80.dp) else (40.dp))
         scope.start.linkTo(scope.parent.start, margin = if(isLargeScreen) (120.dp) else (80.dp))
         scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }


}
