/*
 * Anchors a composable to the parent's top-start corner with zero margin. End and bottom stay
 * unlinked, so it keeps its measured size.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TapAndLearnStartScreenTopStartConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top,margin = 0.dp)
        constrainScope.start.linkTo(constrainScope.parent.start,margin = 0.dp)

    }

}
