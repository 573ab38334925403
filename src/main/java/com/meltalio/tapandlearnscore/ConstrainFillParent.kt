/*
 * Links each edge of a composable to the matching parent edge with no margin, so it is constrained
 * on both axes.
 */
package com.meltalio.tapandlearnscore

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainFillParent : (ConstrainScope) -> Unit {
    override fun invoke(its: ConstrainScope) {
        its.top.linkTo(its.parent.top)
        its.bottom.linkTo(its.parent.bottom)
        its.start.linkTo(its.parent.start)
        its.end.linkTo(its.parent.end)
    }
}
