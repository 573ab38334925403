/*
 * Pins all four edges of a composable to the parent with zero margin, so it covers the whole
 * ConstraintLayout. It is a singleton because it takes no parameters.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TapAndLearnStartScreenParentEdgesConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom,margin = 0.dp)
        constrainScope.start.linkTo(constrainScope.parent.start,margin = 0.dp)
        constrainScope.end.linkTo(constrainScope.parent.end,margin = 0.dp)
        constrainScope.top.linkTo(constrainScope.parent.top,margin = 0.dp)
    }

}
