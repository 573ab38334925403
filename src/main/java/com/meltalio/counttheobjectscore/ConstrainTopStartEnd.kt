/*
 * Constraint block that pins an element to the parent's top and spans the parent's width.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ConstrainTopStartEnd : Function1<ConstrainScope, Unit> {
    override fun invoke(block: ConstrainScope) {
        block.top.linkTo(block.parent.top)
        block.start.linkTo(block.parent.start)
        block.end.linkTo(block.parent.end)
        // Without this the width would wrap content instead of stretching between start and end.
        block.width = Dimension.fillToConstraints
    }
}
