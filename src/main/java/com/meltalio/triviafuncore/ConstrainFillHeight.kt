/*
 * Constraint block that pins an element to the parent's start edge and stretches it from the
 * parent's top to its bottom.
 */
package com.meltalio.triviafuncore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainFillHeight : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        // Only the height follows the links; the width keeps its default content size.
        constrainScope.height = Dimension.fillToConstraints
    }
}
