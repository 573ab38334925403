/*
 * Constraint block that anchors a composable to all four parent edges, with bottom and start
 * margins that grow on large screens.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ButtonAnchorsAlt (private val isLargeScreen: Boolean) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // With top and bottom both linked, the bottom margin shifts the element up within the
        // parent rather than fixing it at the bottom.
        scope.bottom.linkTo(scope.parent.bottom, margin = if (isLargeScreen) 80.dp else 40.dp)
        scope.start.linkTo(scope.parent.start, margin = if (isLargeScreen) 120.dp else 80.dp)
         scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }


}
