/*
 * Constraint block that centres an element vertically in its parent and pins it to the start edge.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopBottomStart : Function1<ConstrainScope, Unit> {
    override fun invoke(block: ConstrainScope) {
        block.top.linkTo(block.parent.top)
        block.bottom.linkTo(block.parent.bottom)
        block.start.linkTo(block.parent.start)
    }
}
