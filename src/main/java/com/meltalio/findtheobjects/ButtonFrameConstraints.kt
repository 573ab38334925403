/*
 * Links each of the four edges of a constrained element to the matching parent edge, so the parent
 * bounds it on both axes.
 */
package com.meltalio.findtheobjects

import androidx.constraintlayout.compose.ConstrainScope

private object ButtonFrameConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.bottom.linkTo(ref.parent.bottom)
        ref.start.linkTo(ref.parent.start)
        ref.end.linkTo(ref.parent.end)
    }
}
